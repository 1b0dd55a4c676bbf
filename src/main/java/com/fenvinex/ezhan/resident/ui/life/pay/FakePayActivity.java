/*
 * Stands in for a real payment channel: afterInit reads channelCode and snCode from the intent and
 * picks the pay code, icon and tip, then each button press shows tracker 4102. Pay posts a
 * PayFinishEvent request and keeps the screen open. onPayFinishEvent waits 500 ms on an io thread,
 * returns to the main thread, hides the tracker and, when both the event and its response succeed,
 * posts a "success" BaseResponse and finishes. Back and cancel post "cancel", and fail posts
 * "fail".
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PayFinishEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.ActionTracker;
import unnamed.BaseResponse;
import unnamed.EventBus2;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import rx.Subscriber;
import rx.functions.Action1;
import rx.Subscription;

/**
 * Simulated payment screen. Pay sends a PayFinishEvent. Cancel and fail post a BaseResponse on
 * EventBus2, and PayActivity.onPayResult handles it.
 */
public class FakePayActivity extends BaseTopbarActivity {

    @Bind(R.id.text_pay_type)
    public TextView mTextViewPayType;

    @Bind(R.id.imag_pay_type)
    public ImageView mImageViewPayType;

    /**
     * Read from the "channelCode" extra, with -1 when it is absent; only 1 and 2 change the
     * screen.
     */
    private Integer channelCode;

    /**
     * Stays null unless channelCode is 1 or 2, and is then passed as null into the pay request.
     */
    private String payCode;

    /**
     * Null when the "snCode" extra is missing.
     */
    private String snCode;

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.activity_fake_pay);
    }

    @Override
    public int getLayoutResID() {
        // Outer gray top-bar frame; initContentView adds activity_fake_pay inside it.
        return R.layout.base_topbar_gray_activity;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.fake_pay_title);

        // Example: channelCode 2 gives payCode "2002", the icon_pay_ali image and the
        // fake_pay_tip_ali text; -1 or any other value matches neither branch, so the layout
        // defaults stay.
        channelCode = getIntent().getIntExtra("channelCode", -1);
        snCode = getIntent().getStringExtra("snCode");
        if (channelCode == 1) {
            payCode = "1002";
            mImageViewPayType.setImageResource(R.drawable.icon_pay_wechat);
            mTextViewPayType.setText(R.string.fake_pay_tip_wechat);
        }

        if (channelCode == 2) {
            payCode = "2002";
            mImageViewPayType.setImageResource(R.drawable.icon_pay_ali);
            mTextViewPayType.setText(R.string.fake_pay_tip_ali);
        }
    }

    @OnClick({R.id.btn_pay, R.id.btn_cancel, R.id.btn_fail})
    public void onClick(View view) {
        // All three buttons start tracker 4102, but only the pay path reaches
        // ActionTracker.hideLoading(4102) in handleResult.
        ActionTracker.showLoading(this, 4102);
        // Made on every tap but posted only on the cancel and fail branches.
        BaseResponse event = new BaseResponse();
        switch (view.getId()) {
            case R.id.btn_pay:
                PayFinishEvent paySuccess =
                        PayFinishEvent.createRequest(4102L, snCode, channelCode, payCode);
                // The pay branch does not finish; the screen stays until handleResult sees a
                // successful result.
                EventBus2.getInstance().post(paySuccess);

                break;
            case R.id.btn_cancel:
                event.setResult("cancel");
                EventBus2.getInstance().post(event);
                // The result is posted before finish(), so PayActivity gets "cancel" whether or
                // not this screen is still alive.
                finish();
                break;
            case R.id.btn_fail:
                event.setResult("fail");
                EventBus2.getInstance().post(event);
                finish();
                break;
        }

    }

    @Subscribe
    public void onPayFinishEvent(PayFinishEvent event) {
        // The raw OnSubscribe and Action1 types receive Object, so both call methods cast to
        // PayFinishEvent.
        Subscription subscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitDelayed((Subscriber<? super PayFinishEvent>) o);
            }

            public void emitDelayed(Subscriber<? super PayFinishEvent> subscriber) {
                // 模拟支付耗时
                try {
                    // subscribeOn(Schedulers.io()) runs this sleep off the main thread; an
                    // interrupt only prints the trace and the event is still emitted.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Emits the one event and never calls onCompleted.
                subscriber.onNext(event);
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((PayFinishEvent) o);
                    }

                    public void handleResult(PayFinishEvent event) {
                        ActionTracker.hideLoading(4102);
                        // On any failure nothing is posted and the screen stays open, though the
                        // loading tracker is already hidden.
                        if (event.isSuccess() && event.response().isSuccess()) {
                            BaseResponse payResult = new BaseResponse();
                            payResult.setResult("success");
                            EventBus2.getInstance().post(payResult);
                            finish();
                        }
                    }
                });
        // Handed to the base activity through addSubscription.
        addSubscription(subscription);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the screen first, then the same "cancel" result as the
        // cancel button is posted.
        super.onBackPressed();
        BaseResponse event = new BaseResponse();
        event.setResult("cancel");
        EventBus2.getInstance().post(event);
    }

}
