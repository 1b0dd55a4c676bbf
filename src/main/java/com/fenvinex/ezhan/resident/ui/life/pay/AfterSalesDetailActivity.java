/*
 * Shows the status of a refund and, while it waits, the time left before its deadline. The refund
 * comes either from the intent or, when missing, from a detail request keyed by id 4100 using the
 * order's id. showRefundState makes the one panel that matches the state visible. updateCountdown
 * fills the date text from the refund time and the deadline hours. The refund button goes back to
 * the application form for the same order.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.RefundDetialEvent;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.RefundBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.Date;

import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtils;
import unnamed.NumberFormatUtil;

/**
 * 退货退款 详情
 */
public class AfterSalesDetailActivity extends BaseTopbarActivity {

    @Bind(R.id.refundWait)
    public View mLayoutRefundWait;

    @Bind(R.id.refundReject)
    public View mLayoutRefundReject;

    @Bind(R.id.refundSuccess)
    public View mLayoutRefundSuccuss;

    @Bind(R.id.refundAgree)
    public View mLayoutRefundAgreee;

    @Bind(R.id.refunding)
    public View mLayoutRefunding;

    @Bind(R.id.refundClose)
    public View mLayoutRefundClose;

    @Bind(R.id.textViewDate)
    public TextView mTViewDate; // 倒计时

    /** 被选定的退货单 */
    private RefundBean refundInfo;

    /** 原始订单 */
    private OrderBean order;

    /**
     * Either extra may be absent. afterInit then needs the order to fetch the refund, and the
     * countdown needs the order for its deadline.
     */
    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null) {
            if (getIntent().hasExtra("refunInfo")) {
                this.refundInfo = (RefundBean) getIntent().getSerializableExtra("refunInfo");
            }
        }

        if (getIntent() != null) {
            if (getIntent().hasExtra("orderInfo")) {
                this.order = (OrderBean) getIntent().getSerializableExtra("orderInfo");
            }
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();

        addContentLayout(R.layout.after_sales_detail_activity);

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {

        setTitle(R.string.afterSalesDetailAct_title);

        // Without a refund in the intent the order must be present, since its id keys the detail
        // request; the reply arrives in refundDetialEvent.
        if (refundInfo == null) {
            ActionTracker.showLoading(this, 4100);
            EventBus2.getInstance().post(RefundDetialEvent.createEvent(4100L, order.getOrderId()));
        } else {
            updateCountdown();
            showRefundState();
        }
    }

    /**
     * Writes "days and hours left" into mTViewDate, then colors parts of that text red. It is
     * called from afterInit and again from showRefundState when the state is 0.
     */
    private void updateCountdown() {
        final String detailFormat = getString(R.string.refund_wait_detial_3);

        long createTime = TimeUtils.toMillis(refundInfo.getCreateTime());
        // A non-empty update time replaces the creation time as the start of the deadline.
        if (!StringUtils.isEmpty(refundInfo.getUpdateTime())) {
            createTime = TimeUtils.toMillis(refundInfo.getUpdateTime());
        }

        long currentTime = new Date().getTime();
        // Integer division drops partial hours, so 90 minutes elapsed counts as 1 hour.
        long curDValue = (currentTime - createTime) / 1000 / 60 / 60; // 已经过的时间 小时数
        int deadlineHours = getResources().getInteger(R.integer.deadline);
        // When an order is present, its timeout replaces the resource default.
        if (order != null) {
            deadlineHours = order.getFinishedTimeout(); // 退货时间限制
        }
        // Once elapsed hours pass the deadline both values stay at zero. For example, 72 and 80
        // give hour 0, days 0.
        long remaining = Math.max(0L, deadlineHours - curDValue);
        // Splits the remaining hours into days and leftover hours: with a deadline of 72 and 25
        // hours elapsed, remaining is 47, hour is 23 and days is 1.
        int hour = (int) remaining % 24;
        int days = (int) (remaining - hour) / 24;

        mTViewDate.setText(String.format(detailFormat, days, NumberFormatUtil.formatNumber(hour, "00")));

        SpannableStringBuilder deadlineText = new SpannableStringBuilder(mTViewDate.getText().toString());
        ForegroundColorSpan daysSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan hoursSpan = new ForegroundColorSpan(Color.RED);
        // The span offsets are fixed. They assume the formatted text puts a one-character day
        // count at index 2 and the two-digit hour at indices 4 to 5.
        deadlineText.setSpan(daysSpan, 2, 3, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        deadlineText.setSpan(hoursSpan, 4, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTViewDate.setText(deadlineText);
    }

    /**
     * Only makes the matching panel visible and never hides the others, so it relies on every
     * panel starting out hidden in the layout.
     */
    private void showRefundState() {
        if (refundInfo == null || refundInfo.getState() == null) {
            return;
        }

        // State ids 3 and 6 share the in-progress panel. Any id outside 0 to 6 shows no panel.
        switch (refundInfo.getState().getId()) {
            case 0:
                mLayoutRefundWait.setVisibility(View.VISIBLE);
                updateCountdown();
                break;

            case 1:
                mLayoutRefundReject.setVisibility(View.VISIBLE);
                break;

            case 2:
                mLayoutRefundAgreee.setVisibility(View.VISIBLE);
                break;

            case 3:
            case 6:
                mLayoutRefunding.setVisibility(View.VISIBLE);
                break;

            case 4:
                mLayoutRefundClose.setVisibility(View.VISIBLE);
                break;

            case 5:
                mLayoutRefundSuccuss.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Reopens the application form with this screen's order and closes this screen; the order is
     * null if it was not in the intent.
     */
    @OnClick(R.id.btnRefund)
    public void refundClick() {
        Intent intent = new Intent(this, AfterSalesActivity.class);
        intent.putExtra("orderInfo", order);
        startActivity(intent);
        this.finish();
    }

    /**
     * 订阅退货明细返回事件
     */
    @Subscribe
    public void refundDetialEvent(RefundDetialEvent event) {
        // Only the 4100 detail request from afterInit is handled here.
        if (event.getEventId() != 4100L) {
            return;
        }

        ActionTracker.hideLoading(4100);

        if (!event.isSuccess() || event.response() == null || !event.response().isSuccess()) {
            ErrorMessageUtil.showResultError(this, event, R.string.refund_detail_error);
            return;
        }

        // The fetched refund replaces the field before showRefundState runs. The countdown is only
        // filled if the state is 0.
        this.refundInfo = event.response().getResult();
        showRefundState();
    }
}
