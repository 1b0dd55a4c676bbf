/*
 * Shows the folder list in a popup and reports the chosen folder. The popup and its inner adapter
 * share the folder list and selectedIndex: getView reads both to draw rows, a row click writes
 * selectedIndex and redraws, and setFolders swaps the list. Call setOnFolderSelectedListener
 * before the user can tap a row, or that click reaches no listener.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.cynonex.o2o.resident.event.resident.bean.AlbumFolder;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * The album picker's folder list in a popup: the content view holds a ListView
 * (R.id.folderListView) with one row per folder (its first picture, name and picture count, and a
 * mark on the folder last chosen). Choosing a row tells the listener; the popup closes on a touch
 * outside it.
 */
public class FolderPopupWindow extends PopupWindow {

    public interface OnFolderSelectedListener {
        void onFolderSelected(AlbumFolder folder);
    }

    private final FolderAdapter adapter = new FolderAdapter();
    private OnFolderSelectedListener listener;
    private List<AlbumFolder> folders;
    /**
     * Starts at 0, so the first row carries the mark until the user picks another folder.
     */
    private int selectedIndex = 0;

    public FolderPopupWindow(int width, int height, List<AlbumFolder> folders, View contentView) {
        super(contentView, width, height, true);
        this.folders = folders;
        // The transparent background keeps the content view's own look while giving the popup a
        // background drawable to use with outside touches.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ListView listView = contentView.findViewById(R.id.folderListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before the redraw so the mark moves to the tapped row, and
                // the listener is called afterwards.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onFolderSelected(adapter.getItem(position));
                }
            }
        });
    }

    public void setFolders(List<AlbumFolder> folders) {
        this.folders = folders;
        // The mark goes back to the first row because the old index may point past the end of a
        // shorter new list.
        selectedIndex = 0;
        adapter.notifyDataSetChanged();
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows no rows; getItem is only called for positions below this count.
            return folders == null ? 0 : folders.size();
        }

        @Override
        public AlbumFolder getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused, so every field below is set again, including the placeholder when
            // there is no cover.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_folder_item, parent, false);
            }
            AlbumFolder folder = getItem(position);
            // The album grid puts a null camera entry at the head of a folder's list it shows, so
            // pictures are counted and the cover taken among the non-null entries.
            int count = 0;
            AlbumBean cover = null;
            if (folder.getImgList() != null) {
                // For a list [null, a, b], the cover is a and the count is 2.
                for (AlbumBean bean : folder.getImgList()) {
                    if (bean != null) {
                        if (cover == null) {
                            cover = bean;
                        }
                        count++;
                    }
                }
            }
            ((TextView) convertView.findViewById(R.id.folderItemTViewName)).setText(folder.getName());
            ((TextView) convertView.findViewById(R.id.folderItemTViewCount)).setText(String.valueOf(count));
            ImageView coverView = convertView.findViewById(R.id.folderItemIViewCover);
            if (cover != null) {
                // Uses the thumbnail URL when there is one, and the full URL otherwise.
                ImageLoader2.displayImage(coverView, cover.getThumbUrl() != null ? cover.getThumbUrl() : cover.getUrl(), 7);
            } else {
                coverView.setImageResource(R.drawable.bg_image_placeholder);
            }
            View mark = convertView.findViewById(R.id.folderItemIViewSelected);
            // Every row draws its mark in the selected state, so only the visibility set below
            // decides which row shows it.
            mark.setSelected(true);
            mark.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
