package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * Rows of the community bulletin list: the title with a dot while the bulletin is unread, its day
 * and the start of its text. The list is kept by reference; setData swaps it, and the caller
 * calls notifyDataSetChanged.
 */
public class BulletinAdapter extends BaseAdapter {

    private final Context context;
    private List<BulletinBean> data;

    public BulletinAdapter(Context context, List<BulletinBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<BulletinBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public BulletinBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bulletin_listitem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    static class ViewHolder {
        final View unreadView;
        final TextView titleTextView;
        final TextView timeTextView;
        final TextView contentTextView;

        ViewHolder(View view) {
            unreadView = view.findViewById(R.id.bulletinUnreadView);
            titleTextView = view.findViewById(R.id.bulletinTitleTextView);
            timeTextView = view.findViewById(R.id.bulletinTimeTextView);
            contentTextView = view.findViewById(R.id.bulletinContentTextView);
        }

        void bind(BulletinBean bulletin) {
            unreadView.setVisibility(bulletin.isRead() ? View.INVISIBLE : View.VISIBLE);
            TextViewUtil.setTextOrEmpty(titleTextView, bulletin.getTitle());
            // A time the server sends in another form is shown as it came.
            long millis = TimeUtils.toMillis(bulletin.getTime());
            TextViewUtil.setTextOrEmpty(timeTextView, millis > 0 ? TimeUtils.formatDate(millis) : bulletin.getTime());
            TextViewUtil.setTextOrEmpty(contentTextView, bulletin.getContent());
        }
    }
}
