package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;

/**
 * One row of the property fee lists (layout property_costs_list_item): either a group header
 * (a year) or a line with a title, a subtitle and an amount.
 */
class PropertyCostsRowHolder extends BaseListAdapter.BaseViewHolder {
    final TextView groupView;
    final View contentView;
    final TextView titleView;
    final TextView subTitleView;
    final TextView amountView;

    PropertyCostsRowHolder(View itemView) {
        super(itemView);
        groupView = itemView.findViewById(R.id.propertyCostsItemGroup);
        contentView = itemView.findViewById(R.id.propertyCostsItemContent);
        titleView = itemView.findViewById(R.id.propertyCostsItemTitle);
        subTitleView = itemView.findViewById(R.id.propertyCostsItemSubTitle);
        amountView = itemView.findViewById(R.id.propertyCostsItemAmount);
    }

    void showGroup(String text) {
        groupView.setVisibility(View.VISIBLE);
        groupView.setText(text);
        contentView.setVisibility(View.GONE);
    }

    void showLine(String title, String subTitle, String amount) {
        groupView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(subTitle == null || subTitle.length() == 0 ? View.GONE : View.VISIBLE);
        amountView.setText(amount);
    }

    /** "¥12.50" for 12.5 yuan. */
    static String money(float amount) {
        return String.format(ResourceStringUtil.getString(R.string.propertyCostsPayAct_money), MoneyUtils.format(amount));
    }

    /** "2023年" for a time in 2023; "" when the time cannot be read. */
    static String year(String time) {
        long millis = TimeUtils.toMillis(time);
        return millis == 0 ? "" : String.format(ResourceStringUtil.getString(R.string.property_costs_year),
                TimeUtils.format(millis, "yyyy"));
    }
}
