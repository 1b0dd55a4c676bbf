package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * The community tab's menu: one row per group, its title above a grid of its entries (four a
 * line). Each entry view carries its CommunityMenuBean as tag; a tap goes to the listener's
 * onItemClick with that view, the entry's index in its group as position and id (no parent).
 */
public class CommunityMenuAdapter extends RecyclerView.Adapter<CommunityMenuAdapter.GroupHolder> {

    private final Context context;
    private List<CommunityMenuGroup> data;
    private final AdapterView.OnItemClickListener listener;

    public CommunityMenuAdapter(Context context, List<CommunityMenuGroup> data, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Replaces all groups and redraws.
     */
    public void setData(List<CommunityMenuGroup> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<CommunityMenuGroup> getData() {
        return data;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.community_menu_group, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        CommunityMenuGroup group = data.get(position);
        holder.titleView.setText(group.getTitle());
        holder.grid.removeAllViews();
        List<CommunityMenuBean> items = group.getItems();
        if (items == null) {
            return;
        }
        int columnWidth = context.getResources().getDisplayMetrics().widthPixels / holder.grid.getColumnCount();
        for (int i = 0; i < items.size(); i++) {
            CommunityMenuBean item = items.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.community_menu_item, holder.grid, false);
            ImageView iconView = itemView.findViewById(R.id.communityMenuItemIcon);
            TextView nameView = itemView.findViewById(R.id.communityMenuItemName);
            iconView.setImageResource(item.getIconRes());
            if (!TextUtils.isEmpty(item.getIcon())) {
                ImageLoader2.displayImage(iconView, item.getIcon(), 0);
            }
            nameView.setText(item.getName());
            itemView.setTag(item);
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(null, v, index, index);
                    }
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = columnWidth;
            holder.grid.addView(itemView, lp);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final GridLayout grid;

        GroupHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.communityMenuGroupTitle);
            grid = itemView.findViewById(R.id.communityMenuGroupGrid);
        }
    }
}
