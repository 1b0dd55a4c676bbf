package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * Rows of an invitation's usage: each time a visitor opened the door with it, with the door
 * snapshot, who and how it was opened, the address and the time. A snapshot tap goes to the
 * given listener with the record as the view's tag (no listener: snapshots are not tappable).
 * The list is kept by reference; setData swaps it, and the caller calls notifyDataSetChanged.
 */
public class UsageAdapter extends BaseAdapter {

    private final Context context;
    private List<ArriveRecordBean> data;
    private final View.OnClickListener snapshotListener;

    public UsageAdapter(Context context, List<ArriveRecordBean> data, View.OnClickListener snapshotListener) {
        this.context = context;
        this.data = data;
        this.snapshotListener = snapshotListener;
    }

    public void setData(List<ArriveRecordBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ArriveRecordBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.arrived_listitem, parent, false);
        }
        ArriveRecordBean record = getItem(position);
        ImageView iconImageView = convertView.findViewById(R.id.iconImageView);
        TextView contentTextView = convertView.findViewById(R.id.contentTextView);
        TextView locationTextView = convertView.findViewById(R.id.locationTextView);
        TextView timeTextView = convertView.findViewById(R.id.timeTextView);

        TextViewUtil.setFirstNonEmptyText(contentTextView, record.getUserName(),
                record.getOpenType() == null ? null : record.getOpenType().getName());
        TextViewUtil.setTextOrEmpty(locationTextView, record.getAddress());
        long millis = TimeUtils.toMillis(record.getArriveTime());
        TextViewUtil.setTextOrEmpty(timeTextView, millis > 0 ? TimeUtils.formatDateTime(millis) : record.getArriveTime());

        iconImageView.setImageResource(R.drawable.bg_image_placeholder);
        ImageLoader2.displayImage(iconImageView, record.getThumbUrl(), 4);
        iconImageView.setTag(record);
        iconImageView.setOnClickListener(snapshotListener);
        iconImageView.setClickable(snapshotListener != null);
        return convertView;
    }
}
