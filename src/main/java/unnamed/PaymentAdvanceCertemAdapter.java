package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

/**
 * The prepayment items to confirm, one row each with the fee type and the money (kept in fen,
 * shown in yuan). Clicks on a row go to the given listener, with the row's item as the view tag.
 */
public class PaymentAdvanceCertemAdapter extends BaseListAdapter {

    private final Context context;
    private final View.OnClickListener clickListener;

    public PaymentAdvanceCertemAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setItems(List<PaymentAdvanceBean> items) {
        setData(items);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PropertyCostsRowHolder(inflate(context, R.layout.property_costs_list_item));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item) {
        PaymentAdvanceBean bean = (PaymentAdvanceBean) item;
        PropertyCostsRowHolder row = (PropertyCostsRowHolder) holder;
        row.showLine(bean.getItemName(), null, PropertyCostsRowHolder.money(bean.getMoney() / 100f));
        row.contentView.setTag(bean);
        row.contentView.setOnClickListener(clickListener);
    }
}
