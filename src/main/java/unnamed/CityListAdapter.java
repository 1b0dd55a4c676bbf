/*
 * Each group row rebuilds its grid on every bind: it clears the GridLayout, inflates one TextView
 * per city and sizes each one from the screen width. A city tap is forwarded through an
 * AdapterView.OnItemClickListener, so callers must take the city from the clicked view's tag
 * rather than from the parent. The group list is held by reference, and setData swaps it and
 * redraws.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * The city picker's list: one row per group (the cities visited before, the cities opened on the
 * server), its name above a grid of city names, three a line. Each city view carries its
 * OpenedCityListEvent.CityInfo as tag; a tap goes to the listener's onItemClick with that view and
 * the city's index in its group (no parent).
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.GroupHolder> {

    private final Context context;
    private List<OpenedCityListEvent.GetOpenedCityRespone> data;
    private final AdapterView.OnItemClickListener listener;

    public CityListAdapter(Context context, List<OpenedCityListEvent.GetOpenedCityRespone> data,
                           AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Replaces all groups and redraws.
     */
    public void setData(List<OpenedCityListEvent.GetOpenedCityRespone> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.city_list_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        OpenedCityListEvent.GetOpenedCityRespone group = data.get(position);
        holder.titleView.setText(group.getName());
        // A recycled holder still has the previous group's city views. Without this clear, cities
        // from other groups would pile up in the grid.
        holder.grid.removeAllViews();
        List<OpenedCityListEvent.CityInfo> cities = group.getCityList();
        // A group whose city list is null shows only its title and an empty grid.
        if (cities == null) {
            return;
        }
        // The width is the full screen width divided by the grid's column count, not the grid's
        // own width. For example, 1080 px over 3 columns gives 360 px per city, with no padding or
        // margins around the grid subtracted.
        int columnWidth = context.getResources().getDisplayMetrics().widthPixels / holder.grid.getColumnCount();
        for (int i = 0; i < cities.size(); i++) {
            OpenedCityListEvent.CityInfo city = cities.get(i);
            TextView cityView = (TextView) LayoutInflater.from(context).inflate(R.layout.city_list_item, holder.grid, false);
            cityView.setText(city.getName());
            cityView.setTag(city);
            // The index is copied into a final local so each listener keeps its own city's index.
            // It is passed as both position and id with a null parent, so the receiver should read
            // the CityInfo from the view's tag.
            final int index = i;
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(null, v, index, index);
                    }
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = columnWidth;
            holder.grid.addView(cityView, lp);
        }
    }

    @Override
    public int getItemCount() {
        // Null data shows nothing. onBindViewHolder reads data without a null check, relying on
        // the count being zero in that case.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds only the title and the grid. The city views inside the grid are rebuilt on each bind,
     * so none are kept here.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final GridLayout grid;

        GroupHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cityListGroupTitle);
            grid = itemView.findViewById(R.id.cityListGroupGrid);
        }
    }
}
