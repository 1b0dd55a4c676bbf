/*
 * Binds PropertyCostsBean rows for a ListView. Each row is a PropertyCostsRowHolder, inflated from
 * property_costs_list_item and reused through the view's tag. An item is drawn as a year header
 * when isGroup is set, as a total line when isCount is set, and otherwise as a month bill line
 * whose subtitle is the billed amount. The paid flag, fixed at construction, picks the total's
 * label and whether amounts show the original or the remaining sum. setData keeps the caller's
 * list itself, so changes to that list appear after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bills of the fee detail tabs: the count row (the total), year headers and one row per month's
 * bill. Unpaid bills show what is left to pay, paid bills (paid = true) what was billed.
 */
public class PropertyCostsToPayAdapter extends BaseAdapter {

    private final Context context;
    private final boolean paid;
    private List<PropertyCostsBean> items = new ArrayList<>();

    public PropertyCostsToPayAdapter(Context context, boolean paid) {
        this.context = context;
        this.paid = paid;
    }

    /**
     * Keeps the list itself; call notifyDataSetChanged to redraw. Null empties the list.
     */
    public void setData(List<PropertyCostsBean> data) {
        items = data == null ? new ArrayList<PropertyCostsBean>() : data;
    }

    public List<PropertyCostsBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PropertyCostsBean getItem(int position) {
        // A position out of range gives null instead of throwing. getView calls isGroup on the
        // result directly, so it depends on positions staying below getCount.
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropertyCostsRowHolder holder;
        // A recycled view without a PropertyCostsRowHolder tag is not reused. A new row is
        // inflated and tagged instead, so later calls can reuse it.
        if (convertView == null || !(convertView.getTag() instanceof PropertyCostsRowHolder)) {
            convertView = View.inflate(context, R.layout.property_costs_list_item, null);
            holder = new PropertyCostsRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PropertyCostsRowHolder) convertView.getTag();
        }
        PropertyCostsBean item = getItem(position);
        // Group is checked before count, so an item marked as both is shown as a year header.
        if (item.isGroup()) {
            holder.showGroup(PropertyCostsRowHolder.year(item.getDate()));
        } else if (item.isCount()) {
            holder.showLine(context.getString(paid ? R.string.property_costs_total_paid : R.string.property_costs_total_unpaid),
                    null, PropertyCostsRowHolder.money(paid ? item.getOriginalamount() : item.getRemainingamount()));
        } else {
            long millis = TimeUtils.toMillis(item.getDate());
            holder.showLine(context.getString(R.string.property_costs_month_bill, TimeUtils.formatMonth(millis)),
                    context.getString(R.string.property_costs_original, MoneyUtils.format(item.getOriginalamount())),
                    PropertyCostsRowHolder.money(paid ? item.getOriginalamount() : item.getRemainingamount()));
        }
        return convertView;
    }
}
