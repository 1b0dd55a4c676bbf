/*
 * Shows the outcome of a property-fee payment and asks the server for its settled state. The
 * charge record and an initial pay state arrive as intent extras. On start the screen shows the
 * waiting layout and, one second later through stateHandler, posts a charge-info query keyed by
 * the trading id. A reply with state id 1 switches to the success layout, whose "done" text
 * finishes with RESULT_OK. The fail layout's button finishes with RESULT_FIRST_USER instead. When
 * the initial state is 0, a success notification for the same trading id is also posted.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PropertyCostsChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPaySuccessEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsChargeBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsPayBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import org.greenrobot.eventbus.Subscribe;

public class PropertyCostsPayDetialActivity extends BaseTopbarActivity {

    @Bind(R.id.payWait)
    View mLayoutRefresh;
    @Bind(R.id.paySuccess)
    View mLayoutSuccess;
    @Bind(R.id.payFail)
    View mLayoutFail;
    @Bind(R.id.tViewRight)
    TextView mTViewRight;
    @Bind(R.id.propertyCostsPaySuccesFrgTViewCount)
    TextView mTViewCount;

    private PropertyCostsChargeBean chargeInfo;
    // 0：支付成功，1：支付失败
    private int payState = 1;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("propertyCostsChargeInfo")) {
            // afterInit, refreshPayState and the delayed query all read chargeInfo, so the
            // launching screen must pass it in the intent.
            chargeInfo = (PropertyCostsChargeBean) getIntent().getSerializableExtra("propertyCostsChargeInfo");
        }
        if (getIntent() != null && getIntent().hasExtra("extra_pay_state")) {
            payState = getIntent().getIntExtra("extra_pay_state", 1);
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.property_costs_pay_deital_activity);
        addOperationLayout(R.layout.general_top_right_text);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.payDetalAct_title);
        // This first call already shows the waiting layout and schedules a status query, whichever
        // branch follows.
        showRefreshing();
        mTViewRight.setText(R.string.general_done);
        mTViewCount.setText(chargeInfo.getAmount());
        // For 0, set by the pay screen after a "success" result, the server is notified and the
        // screen stays waiting. Any other value swaps in the fail layout, though the query
        // scheduled above still fires.
        if (payState == 0) {
            EventBus2.getInstance().post(PropertyCostsPaySuccessEvent.createRequest(4116L, chargeInfo.getTradingId()));
            showRefreshing();
        } else {
            showPayFail();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getSerializable("propertyCostsChargeInfo") != null) {
            chargeInfo = (PropertyCostsChargeBean) savedInstanceState.getSerializable("propertyCostsChargeInfo");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("propertyCostsChargeInfo", chargeInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * 显示充值成功
     */
    private void showPaySuccess() {
        // Hides the top bar's back action on success; leaving through the done text returns
        // RESULT_OK.
        hideBackButton();
        mLayoutRefresh.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.VISIBLE);
        mLayoutFail.setVisibility(View.GONE);
        mTViewRight.setVisibility(View.VISIBLE);
    }

    /**
     * 显示充值等待
     */
    private void showRefreshing() {
        mLayoutRefresh.setVisibility(View.VISIBLE);
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFail.setVisibility(View.GONE);
        // Each call queues exactly one delayed message, and handleMessage does not requeue, so
        // there is one automatic query per call.
        scheduleStateQuery();
    }

    /**
     * 显示充值失败
     */
    private void showPayFail() {
        mLayoutRefresh.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFail.setVisibility(View.VISIBLE);
        mTViewRight.setVisibility(View.INVISIBLE);
    }

    /**
     * 刷新状态按钮
     */
    @OnClick(R.id.btnRefreshPayState)
    public void refreshPayState() {
        // Uses the same loading id that propertyCostsChargeInfoEvent hides, and posts the query at
        // once instead of waiting for the handler delay.
        ActionTracker.showLoading(this, 4101);
        EventBus2.getInstance().post(PropertyCostsChargeInfoEvent.createRequest(4101L, chargeInfo.getTradingId()));
    }

    /**
     * 充值失败点击后回到之前页面
     */
    @OnClick(R.id.btnPayFail)
    public void payTryAgain() {
        // RESULT_FIRST_USER (value 1) is what the pay-type screen's onActivityResult checks in
        // order to stay open rather than finish.
        setResult(Activity.RESULT_FIRST_USER);
        finish();
    }


    @OnClick(R.id.tViewRight)
    public void successClick() {
        finishWithSuccess();
    }

    private void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 1秒后请求充值状态
     */
    private void scheduleStateQuery() {
        ActionTracker.showLoading(this, 4101);
        stateHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * looper; the message's what value is not read.
     */
    private Handler stateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            EventBus2.getInstance().post(PropertyCostsChargeInfoEvent.createRequest(4101L, chargeInfo.getTradingId()));
        }

    };

    @Override
    protected void onDestroy() {
        // Drops any pending delayed query so handleMessage cannot post after the activity is
        // destroyed.
        stateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 充值状态查询结果
     */
    @Subscribe
    public void propertyCostsChargeInfoEvent(PropertyCostsChargeInfoEvent event) {
        ActionTracker.hideLoading(4101);
        // Loading is hidden on every reply, failed or not, so a failed query still clears the
        // spinner.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            PropertyCostsPayBean info = event.response().getResult();
            if (info.getState() != null) {
                // Only state id 1 changes the screen. Other ids, or a failed reply, leave the
                // current layout, and a further query then comes only from the refresh button.
                switch (info.getState().getId()) {
                    case 1:
                        showPaySuccess();
                        break;
                }
            }
        }
    }

    /**
     * 支付成功通知结果
     */
    @Subscribe
    public void propertyCostsPaySuccessEvent(PropertyCostsPaySuccessEvent event) {
        // A successful notification stays silent; only a failed one shows an error message.
        if (!event.isSuccess() || event.response() == null || !event.response().isSuccess()) {
            ErrorMessageUtil.showResultError(PropertyCostsPayDetialActivity.this, event, R.string.propertyCostsPayDetialAct_send_success_fail);
        }
    }

}
