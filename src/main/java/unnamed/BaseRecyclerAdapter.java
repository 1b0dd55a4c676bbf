package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of T: holders of type VH come from inflateItemHolder and are
 * filled by bindItemView with their item and index. Each row view carries its item as tag, and a
 * tap on a row goes to the OnItemClickListener with the row's index and item.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(int index, T item);
    }

    private final Context context;
    private List<T> data;
    private OnItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data, OnItemClickListener<T> itemClickListener) {
        this.context = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    public abstract VH inflateItemHolder(ViewGroup parent, int viewType);

    public abstract void bindItemView(VH holder, T data, int index);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        final T item = data.get(position);
        holder.itemView.setTag(item);
        bindItemView(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (itemClickListener != null && index != RecyclerView.NO_POSITION
                        && data != null && index < data.size()) {
                    itemClickListener.onItemClick(index, data.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the list and redraws.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Inflates a row layout into the parent's layout params, not attached.
     */
    public View inflateView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
