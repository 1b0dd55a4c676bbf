/*
 * Shows the resident's unpaid property bill and advance balance. Each resume posts two requests,
 * one for the unbalanced bill list and one for the advance list, and the matching subscriber
 * methods store the results in costList and advanceList and fill the labels. The click handlers
 * hand those stored lists to the pay and advance screens, so they pass whatever the latest
 * successful responses left. The first bill's count flag decides whether the bill layout or the
 * no-bill layout is visible.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance.PropertyCostsPaymentAdvanceActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import unnamed.EventBus2;
import unnamed.TimeUtils;
import unnamed.MoneyUtils;
import unnamed.TextViewUtil;
import unnamed.ErrorMessageUtil;
import unnamed.ResourceStringUtil;

/**
 * Description : 物业费
 */
public class PropertyCostsActivity extends BaseTopbarActivity {

    @Bind(R.id.propertyCostsActLayoutBill)    
    View      mLayoutBill; // 是否有账单
    @Bind(R.id.propertyCostsActLayoutNone)
    View      mLayoutNone;
    @Bind(R.id.propertyCostsActIntegral)
    TextView  mTViewIntegral;
    @Bind(R.id.propertyCostsDetialDate)
    TextView  mTViewDetialDate;
    @Bind(R.id.propertyCostsActTViewTopDate)
    TextView  mTViewTopDate;
    @Bind(R.id.propertyCostsActTViewAcosts)
    TextView  mTViewAccount;
    @Bind(R.id.propertyCostsBtnDetial2)
    Button    mBtnPropertyBtn2;
    @Bind(R.id.propertyCostsBtnDetail)
    Button    mBtnPropertyBtn1;

    /**
     * Set, as a copy the bill list's sorting leaves alone, only when the first bill has isCount;
     * otherwise it keeps what an earlier response stored.
     */
    private List<PropertyCostsBean>        costList;
    /**
     * Replaced by every successful advance response with a non-null list, even an empty one, and
     * null until the first such response.
     */
    private List<PropertyCostsAdvanceBean> advanceList;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.property_costs_activity_xzj);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.propertyCostsAct_title);
        // Both advance buttons start hidden, and nothing in this class shows them again.
        mBtnPropertyBtn2.setVisibility(View.GONE);
        mBtnPropertyBtn1.setVisibility(View.GONE);
        // The detail caption is formatted with the current year and month at creation time, not
        // with bill data.
        TextViewUtil.setTextOrEmpty(
                mTViewDetialDate,
                String.format(ResourceStringUtil.getString(R.string.propertyCostsAct_second_item_right_sub_title),
                        TimeUtils.format(new Date(), "yyyy"), TimeUtils.formatMonth(new Date().getTime())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests go out on every resume, so returning from the pay or advance screens reloads
        // both lists.
        requestCostData();
    }

    @OnClick(R.id.propertyCostsActLayoutIntegral)
    public void integralOnClick() {
        // 点击查看账户余额
        Intent intent = new Intent(this, PropertyCostsAdvanceActivity.class);
        // The data is copied into an ArrayList so the extra is serializable. An empty list is sent
        // when no advance data has arrived yet.
        ArrayList<PropertyCostsAdvanceBean> list = new ArrayList<>();
        if (null != advanceList) {
            list.addAll(advanceList);
        }
        intent.putExtra("propertyCostsAdvanceList", list);
        startActivity(intent);
    }

    @OnClick(R.id.propertyCostsBtnPay)    
    public void pay(){
        // Without bill data the pay button does nothing.
        if (costList == null || costList.size() == 0){
            return;
        }
        Intent intent = new Intent(this, PropertyCostsPayActivity.class);
        ArrayList<PropertyCostsBean> list = new ArrayList<>();
        if (null != costList) {
            list.addAll(costList);
        }
        intent.putExtra("propertyCostsInfo", list);
        startActivity(intent);
    }

    @OnClick(R.id.propertyCostsActLayoutDetial)
    public void detialOnClick() {
        Intent intent = new Intent(this, PropertyCostsDetialActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.propertyCostsBtnDetial2,R.id.propertyCostsBtnDetail})
    public void paymentAdvanceOnClick() {
        Intent intent = new Intent(this, PropertyCostsPaymentAdvanceActivity.class);
        startActivity(intent);
    }

    public void requestCostData() {
    	// Event ids 4113 and 4117 tag the two requests, and the subscribers below ignore responses
    	// carrying any other id. Page 0 is requested both times.
    	EventBus2.getInstance().post(PropertyCostsListEvent.createUnbalancedListEvent(4113L, 0));
        EventBus2.getInstance().post(PropertyCostsAdvanceListEvent.createListEvent(4117L, 0));
    }
    
    /**
     * 物业费
     */
    @Subscribe
    public void propertyCostsAdvanceListEvent(PropertyCostsAdvanceListEvent event) {
        if (event.getEventId() == 4117L) {
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                if (event.response().getResult() != null && event.response().getResult().getList() != null) {
                    advanceList = event.response().getResult().getList();
                    // The first advance entry's amount is shown as the balance; an empty list
                    // keeps the previous label text.
                    if (event.response().getResult().getList().size() > 0) {
                        PropertyCostsAdvanceBean count = event.response().getResult().getList().get(0);
                        TextViewUtil.setTextKeepColor(mTViewIntegral,MoneyUtils.format(count.getAmount()));
                        TextViewUtil.setTextOrEmpty(mTViewIntegral, MoneyUtils.format(count.getAmount()));
                    }
                }
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.general_load_failed);
            }
        }
    }

    @Subscribe
    public void propertyCostsListEvent(PropertyCostsListEvent event) {
        if (event.getEventId() == 4113L) {
            // All four checks must pass. A failed transport, a failed server result or a missing
            // result shows the load error and leaves the layouts and costList as they were.
            if (event.isSuccess() && event.response() != null && event.response().isSuccess() && event.response().getResult() != null) {

                if (event.response().getResult().getList() != null && event.response().getResult().getList().size() > 0) {

                    // The first bill decides the layout. When its count flag is set, the remaining
                    // amount and the period come from that bill and the bill layout is shown;
                    // otherwise, as with an empty list, the no-bill layout is shown.
                    PropertyCostsBean item = event.response().getResult().getList().get(0);
                    // 判断是否有数据再执行
                    if (item.isCount()) {
                        costList = new ArrayList<>(event.response().getResult().getList());
                        TextViewUtil.setTextOrEmpty(mTViewAccount,MoneyUtils.format(item.getRemainingamount()));
                        showTopDate(item);
                        mLayoutNone.setVisibility(View.GONE);
                        mLayoutBill.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutNone.setVisibility(View.VISIBLE);
                        mLayoutBill.setVisibility(View.GONE);
                    }

                } else {
                    mLayoutNone.setVisibility(View.VISIBLE);
                    mLayoutBill.setVisibility(View.GONE);
                }
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.general_load_failed);
            }
        }
    }

    private void showTopDate(PropertyCostsBean data) {
        // getFromdate must be non-null, since it is also compared with equals below.
        long fromTime = TimeUtils.toMillis(data.getFromdate());
        long toTime = TimeUtils.toMillis(data.getTodate());
        String fromMoth = TimeUtils.formatMonth(fromTime);
        String toMoth = TimeUtils.formatMonth(toTime);
        // 账单日期判断
        if (data.getFromdate().equals(data.getTodate())) {
            TextViewUtil.setTextOrEmpty(
                    mTViewTopDate,
                    String.format(ResourceStringUtil.getString(R.string.propertyCostsAct_sub_title_2_1),
                            TimeUtils.format(new Date(fromTime), "yyyy"), fromMoth));
        } else if (TimeUtils.isSameYear(fromTime, toTime)) {
            TextViewUtil.setTextOrEmpty(mTViewTopDate,
                    String.format(ResourceStringUtil.getString(R.string.propertyCostsAct_sub_title_2), fromMoth, toMoth));
        } else {
            TextViewUtil.setTextOrEmpty(mTViewTopDate,
                    String.format(ResourceStringUtil.getString(R.string.propertyCostsAct_sub_title_2), data.getFromdate(), data.getTodate()));
        }
    }

}
