package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.fenvinex.ezhan.resident.R;

/**
 * The prepaid accounts: the count row with the whole balance, then one row per account named
 * after its fee type (or its prepay type when it has none) with its balance.
 */
public class AdvanceCostsAdapter extends BaseHolderAdapter<PropertyCostsAdvanceBean, AdvanceCostsAdapter.Holder> {

    private final Context context;

    public AdvanceCostsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(new PropertyCostsRowHolder(inflate(context, R.layout.property_costs_list_item)));
    }

    @Override
    public void bindItem(Holder holder, PropertyCostsAdvanceBean item) {
        if (item.isCount()) {
            holder.row.showLine(context.getString(R.string.property_costs_balance_total), null,
                    PropertyCostsRowHolder.money(item.getAmount()));
        } else {
            DictBean type = item.getFeeType() != null ? item.getFeeType() : item.getPrePayType();
            holder.row.showLine(type == null ? "" : type.getName(), null, PropertyCostsRowHolder.money(item.getAmount()));
        }
    }

    public static class Holder extends BaseHolderAdapter.Holder {
        final PropertyCostsRowHolder row;

        Holder(PropertyCostsRowHolder row) {
            super(row.itemView);
            this.row = row;
        }
    }
}
