package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Typed ListView/GridView adapter: rows of type VH made by createViewHolder (kept as the row
 * view's tag) and filled by bindItem with their item of type T.
 */
public abstract class BaseHolderAdapter<T, VH extends BaseHolderAdapter.Holder> extends BaseAdapter {

    private List<T> list;

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindItem(VH holder, T item);

    /**
     * Keeps the list itself; call notifyDataSetChanged to redraw.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {
            holder = createViewHolder(parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindItem(holder, getItem(position));
        return convertView;
    }

    /**
     * Inflates a row layout without a parent.
     */
    public View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static class Holder {
        public final View itemView;

        public Holder(View itemView) {
            this.itemView = itemView;
        }
    }
}
