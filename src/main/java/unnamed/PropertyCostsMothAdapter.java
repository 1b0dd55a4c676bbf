/*
 * Lists the fee items of one bill. setCostInfo passes the bill's detail list to the base adapter,
 * or null when there is no bill, and then redraws. Each item is shown as a PropertyCostsRowHolder
 * line: the fee name is the title, there is no subtitle, and the amount is formatted by money.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsDetailBean;
import com.fenvinex.ezhan.resident.R;

/**
 * The fee items of one month's bill (the bill's details), one row each with its amount.
 */
public class PropertyCostsMothAdapter extends BaseListAdapter {

    private final Context context;

    public PropertyCostsMothAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the bill's fee items and redraws.
     */
    public void setCostInfo(PropertyCostsBean costInfo) {
        setData(costInfo == null ? null : costInfo.getDetails());
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PropertyCostsRowHolder(inflate(context, R.layout.property_costs_list_item));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item) {
        // Items are cast without a check, so the data must be the details list that setCostInfo
        // takes from a PropertyCostsBean.
        PropertyCostsDetailBean detail = (PropertyCostsDetailBean) item;
        ((PropertyCostsRowHolder) holder).showLine(detail.getFeeName(), null,
                PropertyCostsRowHolder.money(detail.getAmount()));
    }
}
