/*
 * Shows the payment summary for the bills passed from the unpaid list and starts payment.
 * beforeInit reads the bill list from the intent, and afterInit sets the title and fills the
 * amounts, date range and detail list from it. The pay button opens
 * PropertyCostsSelectPayTypeActivity with request code 2. When that returns RESULT_OK, the unpaid
 * list request (id 4113, page 0) is posted so the list fragment reloads, and this screen closes.
 * The detail toggle shows or hides the itemised list.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.ArrayList;
import java.util.Date;

import unnamed.EventBus2;
import unnamed.MoneyUtils;
import unnamed.PropertyCostsPayDetailAdapter;
import unnamed.ResourceStringUtil;
import unnamed.TextViewUtil;
import unnamed.TimeUtils;

/**
 * 物业费缴费.
 */
public class PropertyCostsPayActivity extends BaseTopbarActivity {

    @Bind(R.id.propertyCostsPayActTViewDate)
    TextView mTViewDate;
    @Bind(R.id.propertyCostsPayActTViewCount)
    TextView mTViewCount;
    @Bind(R.id.propertyCostsPayActTViewIntegralTitle)
    TextView mTViewIntegralTitle;
    @Bind(R.id.propertyCostsPayActTViewIntegral)
    TextView mTViewIntegral;
    @Bind(R.id.propertyCostsPayActTViewPay)
    TextView mTViewPay;
    @Bind(R.id.propertyCostsPayActLViewDetail)
    ListView mLViewDetial;
    @Bind(R.id.propertyCostsPayActLayoutDetail)
    View mLayoutDetial;

    /**
     * Bills from the "propertyCostsInfo" extra; if the list is null or empty, showSummary and pay
     * do nothing.
     */
    private ArrayList<PropertyCostsBean> costList;
    private PropertyCostsPayDetailAdapter adapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("propertyCostsInfo")) {
            costList = (ArrayList<PropertyCostsBean>) getIntent().getSerializableExtra("propertyCostsInfo");
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.property_costs_pay_activity);
    }

    private void showSummary() {
        if (costList==null||costList.size()==0){
            return;
        }
        // Every summary figure comes from the first bill only; the full list feeds only the detail
        // list.
        TextViewUtil.setTextOrEmpty(mTViewCount, String.format(getString(R.string.propertyCostsPayAct_money), MoneyUtils.format(costList.get(0).getOriginalamount())));
        TextViewUtil.setTextOrEmpty(mTViewPay, String.format(getString(R.string.propertyCostsPayAct_money), MoneyUtils.format(costList.get(0).getRemainingamount())));
        // The difference between the original and remaining amounts fills the integral field; for
        // example, original 120.00 and remaining 100.00 gives 20.00. The values are floats.
        float integral = costList.get(0).getOriginalamount()- costList.get(0).getRemainingamount();
        TextViewUtil.setTextOrEmpty(mTViewIntegral, String.format(getString(R.string.propertyCostsPayAct_money), MoneyUtils.format(integral)));

        String integralTitle = getString(R.string.propertyCostsPayAct_item_title_2);
        TextViewUtil.setTextOrEmpty(mTViewIntegralTitle, integralTitle);
        showDateRange(costList.get(0));
        adapter = new PropertyCostsPayDetailAdapter(this);
        adapter.setData(costList);
        // The detail list is filled now even while its container may be hidden; toggleDetial only
        // changes visibility.
        mLViewDetial.setAdapter(adapter);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.propertyCostsPayAct_title);
        showSummary();
    }

    @OnClick(R.id.propertyCostsPayActBtnPay)
    public void pay() {
        if (costList==null||costList.size()==0){
            return;
        }
        Intent intent = new Intent(this, PropertyCostsSelectPayTypeActivity.class);
        // Only the first bill's remaining amount is passed on as the amount to pay.
        intent.putExtra("propertyCostsCount", costList.get(0).getRemainingamount());
        startActivityForResult(intent,2);
    }

    @OnClick(R.id.propertyCostsPayActTViewDetail)
    public void toggleDetial(ImageView view) {
        // Visibility flips between VISIBLE and GONE, and the icon is chosen from the new state, so
        // it always matches the container.
        mLayoutDetial.setVisibility(mLayoutDetial.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        view.setImageResource(mLayoutDetial.getVisibility() == View.VISIBLE ? R.mipmap.ic_pack_up : R.mipmap.ic_pull_down_lightgray);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==2){
            if (resultCode == RESULT_OK) {
                // Request code 2 matches pay(); any other result leaves the screen open.
                finishAfterPayment();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finishAfterPayment() {
            // Posting the same 4113 request the unpaid list uses makes that fragment's subscriber
            // reload page 0 before this screen finishes.
            EventBus2.getInstance().post(PropertyCostsListEvent.createUnbalancedListEvent(4113L, 0));
        this.finish();
    }

    private void showDateRange(PropertyCostsBean data) {
        long fromTime = TimeUtils.toMillis(data.getFromdate());
        long toTime = TimeUtils.toMillis(data.getTodate());
        String fromMoth = TimeUtils.formatMonth(fromTime);
        String toMoth = TimeUtils.formatMonth(toTime);
        // There are three cases. Identical from and to strings show one month with its year.
        // Different strings that TimeUtils.isSameMonth reports as the same month show a month
        // range. Otherwise the raw from and to strings are shown as the range.
        if (data.getFromdate().equals(data.getTodate())) {
            TextViewUtil.setTextOrEmpty(mTViewDate,String.format(ResourceStringUtil.getString(R.string.propertyCostsAct_sub_title_2_1),
                    TimeUtils.format(new Date(fromTime), "yyyy"), fromMoth));
        } else {
            if (TimeUtils.isSameMonth(fromTime, toTime)) {

                TextViewUtil.setTextOrEmpty(mTViewDate,String.format(ResourceStringUtil.getString(R.string.propertyCostsAct_sub_title_2), fromMoth, toMoth));
            } else {
                TextViewUtil.setTextOrEmpty(mTViewDate,String.format(ResourceStringUtil.getString(R.string.propertyCostsAct_sub_title_2), data.getFromdate(), data.getTodate()));
            }
        }
    }
}
