package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.DiscountCouponBean;
import com.fenvinex.ezhan.resident.R;

/**
 * Rows of the coupon lists: the amount taken off, the name, the order amount it needs and the
 * days it is valid. Coupons that can no longer be used show their amount in grey.
 */
public class DiscountCouponAdapter extends BaseListAdapter {

    private final boolean usable;

    public DiscountCouponAdapter(boolean usable) {
        this.usable = usable;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(inflate(parent.getContext(), R.layout.discount_coupon_item));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item) {
        DiscountCouponBean coupon = (DiscountCouponBean) item;
        TextView amount = holder.itemView.findViewById(R.id.couponItemTViewAmount);
        TextView name = holder.itemView.findViewById(R.id.couponItemTViewName);
        TextView condition = holder.itemView.findViewById(R.id.couponItemTViewCondition);
        TextView date = holder.itemView.findViewById(R.id.couponItemTViewDate);

        amount.setText(holder.itemView.getContext().getString(R.string.coupon_item_amount,
                MoneyUtils.format(coupon.getAmount())));
        amount.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                usable ? R.color.app_basic : R.color.general_text_hint_color));
        TextViewUtil.setTextOrEmpty(name, coupon.getName());
        if (coupon.getMinAmount() > 0) {
            condition.setText(holder.itemView.getContext().getString(R.string.coupon_item_condition,
                    MoneyUtils.format(coupon.getMinAmount())));
        } else {
            condition.setText(R.string.coupon_item_no_condition);
        }
        date.setText(holder.itemView.getContext().getString(R.string.coupon_item_date,
                day(coupon.getStartTime()), day(coupon.getEndTime())));
    }

    /** The day of a server time ("yyyy-MM-dd"), or the text as it is when it cannot be read. */
    private static String day(String time) {
        long millis = TimeUtils.toMillis(time);
        return millis > 0 ? TimeUtils.formatDate(millis) : (time == null ? "" : time);
    }
}
