package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * Grid of the pictures picked for a post, followed by an "add picture" cell while fewer than
 * MAX_COUNT are picked. Every cell's tag says what it is: TAG_IMAGE for a picture (cell i shows
 * path i) and TAG_ADD for the add cell. Each picture has a delete button tagged TAG_DELETE, with
 * its path under R.id.tag_first, whose taps go to the given listener. The path list is kept by
 * reference: the caller changes it and calls notifyDataSetChanged.
 */
public class ImageGridAdapter extends BaseAdapter {

    public static final int MAX_COUNT = 9;
    public static final int TAG_IMAGE = 257;
    public static final int TAG_ADD = 258;
    public static final int TAG_DELETE = 260;

    private final Context context;
    private final List<String> paths;
    private final View.OnClickListener deleteListener;

    public ImageGridAdapter(Context context, List<String> paths, View.OnClickListener deleteListener) {
        this.context = context;
        this.paths = paths;
        this.deleteListener = deleteListener;
    }

    private int imageCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public int getCount() {
        int count = imageCount();
        return count < MAX_COUNT ? count + 1 : count;
    }

    /**
     * The path of a picture cell; null for the add cell.
     */
    @Override
    public String getItem(int position) {
        return position < imageCount() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.imageGridImageView);
        ImageView deleteView = convertView.findViewById(R.id.imageGridDeleteView);
        String path = getItem(position);
        if (path == null) {
            convertView.setTag(TAG_ADD);
            ImageLoader2.displayImage(imageView, null, 1);
            imageView.setImageResource(R.mipmap.ic_add);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            deleteView.setVisibility(View.GONE);
            deleteView.setOnClickListener(null);
        } else {
            convertView.setTag(TAG_IMAGE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.bg_image_placeholder);
            ImageLoader2.displayImage(imageView, path, 1);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setTag(TAG_DELETE);
            deleteView.setTag(R.id.tag_first, path);
            deleteView.setOnClickListener(deleteListener);
        }
        return convertView;
    }
}
