/*
 * Shows the payment outcome for orderId as one of three panels: success, waiting or failure. On
 * start it always schedules an OrderChargeInfoEvent query one second later under tracker 4101, and
 * the subscribed handler switches to the success panel when the returned pay state id is 1. The
 * buttons finish with RESULT_OK, open the main screen, query again at once, or finish with code 1
 * to ask the payer to retry.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.OrderChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.bean.OrderChargeBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.ActionTracker;
import unnamed.EventBus2;
import unnamed.IntentUtils;
import org.greenrobot.eventbus.Subscribe;

public class PayDetailActivity extends BaseTopbarActivity {
    // 下单成功支付起来
    @Bind(R.id.paySuccess)
    View mLayoutSuccess;

    // 刷新
    @Bind(R.id.payWait)
    View mLayoutRefresh;

    // 支付错误
    @Bind(R.id.payFail)
    View mLayoutFail;

    /**
     * Null when the "orderId" extra is absent; it is still sent in each query.
     */
    private String orderId;

    // 0 成功, 1 失败
    private int payState = 1;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }
        if (getIntent() != null && getIntent().hasExtra("extra_pay_state")) {
            payState = getIntent().getIntExtra("extra_pay_state", 1);
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.pay_detail_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.payDetalAct_title);
        // Every showRefreshing call schedules the query; a later call replaces the one still
        // waiting, so one delayed query is sent.
        showRefreshing();

        // With payState 1, the query scheduled above still runs even though showFail hides the
        // waiting panel, so a later pay state id of 1 still switches to success.
        if (payState == 0) {
            showRefreshing();
        } else {
            showFail();
        }
    }

    /**
     * Each of the three show methods leaves exactly one panel visible.
     */
    private void showSuccess() {
        mLayoutRefresh.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.VISIBLE);
        mLayoutFail.setVisibility(View.GONE);
    }

    private void showRefreshing() {
        mLayoutRefresh.setVisibility(View.VISIBLE);
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFail.setVisibility(View.GONE);
        scheduleQuery();
    }

    private void showFail() {
        mLayoutRefresh.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFail.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnOrderDetial)
    public void goToOrderDetial() {
        finishWithResult();
    }

    @OnClick(R.id.btnReturnToHome)
    public void goToHome() {
        // Does not finish or set a result.
        IntentUtils.startMain(this);
    }

    @OnClick(R.id.btnRefreshPayState)
    public void refreshPayState() {
        ActionTracker.showLoading(this, 4101);
        EventBus2.getInstance().post(OrderChargeInfoEvent.createRequest(4101L, orderId));
    }

    @OnClick(R.id.btnPayFail)
    public void payTryAgain() {
        // Code 1 makes PayActivity stay open instead of finishing with success.
        setResult(1);
        finish();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    //--------------1s 后查询支付结果----------------------
    private void scheduleQuery() {
        ActionTracker.showLoading(this, 4101);
        // Dropping any pending message 0 first restarts the 1000 ms delay, so repeated calls leave
        // a single query.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Built when the activity is created on the main thread, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            EventBus2.getInstance().post(OrderChargeInfoEvent.createRequest(4101L, orderId));
        }
    };

    @Override
    protected void onDestroy() {
        // Clears the pending delayed query so nothing is posted after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe
    public void orderChargeInfoEvent(OrderChargeInfoEvent event) {
        // Hides the tracker for both the scheduled and the manual queries.
        ActionTracker.hideLoading(4101);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            OrderChargeBean info = event.response().getResult();
            // Any pay state other than id 1, or a null one, leaves the current panel unchanged.
            if (info.getPayState() != null && info.getPayState().getId() == 1) {
                showSuccess();
            }
        }
    }
}
