package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a list of items that recycles its rows through view holders:
 * a new row gets its holder from onCreateViewHolder (the holder's itemView is the row and keeps
 * the holder as its tag), and every shown row is filled by onBindViewHolder with its item.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    private List data;

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(BaseViewHolder holder, Object item);

    /**
     * Keeps the list itself; call notifyDataSetChanged to redraw.
     */
    public void setData(List data) {
        this.data = data;
    }

    public List getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof BaseViewHolder)) {
            holder = onCreateViewHolder(parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.position = position;
        onBindViewHolder(holder, getItem(position));
        return convertView;
    }

    /**
     * Inflates a row layout without a parent.
     */
    public View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * One row: its view and the position it shows.
     */
    public static class BaseViewHolder {
        public final View itemView;
        int position = -1;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }
    }
}
