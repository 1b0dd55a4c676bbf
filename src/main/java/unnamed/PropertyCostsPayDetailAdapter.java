package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bills being paid on the pay screen, one row per month ("2024年5月") with its amount left to pay. The
 * count row and year headers of the list handed in are not shown.
 */
public class PropertyCostsPayDetailAdapter extends BaseListAdapter {

    private final Context context;

    public PropertyCostsPayDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setData(List data) {
        List<PropertyCostsBean> bills = new ArrayList<>();
        if (data != null) {
            for (Object item : data) {
                PropertyCostsBean bill = (PropertyCostsBean) item;
                if (bill != null && !bill.isCount() && !bill.isGroup()) {
                    bills.add(bill);
                }
            }
        }
        super.setData(bills);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PropertyCostsRowHolder(inflate(context, R.layout.property_costs_list_item));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item) {
        PropertyCostsBean bill = (PropertyCostsBean) item;
        long millis = TimeUtils.toMillis(bill.getDate());
        ((PropertyCostsRowHolder) holder).showLine(
                context.getString(R.string.propertyCostsAct_second_item_right_sub_title,
                        TimeUtils.format(millis, "yyyy"), TimeUtils.formatMonth(millis)),
                null, PropertyCostsRowHolder.money(bill.getRemainingamount()));
    }
}
