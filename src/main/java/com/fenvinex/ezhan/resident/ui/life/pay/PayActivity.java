/*
 * Takes an order from the "orderInfo" extra through payment: it shows PayTypeDialog with pay types
 * from resource arrays, and a choice posts an OrderPayChargeEvent under tracker 4097. The
 * subscribed handler turns the charge result into an OrderPayResultBean and passes it to
 * PayManager. The outcome comes back as a BaseResponse result string: "success" opens
 * PayDetailActivity with state 0 and finishes with RESULT_OK, while "fail" and "invalid" open it
 * with state 1 under request code 5. Cancelling the dialog opens a leave confirmation: confirming
 * finishes, and declining reopens the dialog.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.OrderPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderPayResultBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.BaseActivity;
import unnamed.BaseResponse;
import unnamed.DialogCallback;
import unnamed.DensityUtil;
import unnamed.DialogFactory;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.SelectableListAdapter;
import unnamed.JsonParser;
import unnamed.PayManager;
import unnamed.PayType;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class PayActivity extends BaseActivity {
    /**
     * Null when the extra is missing; the dialog amount, charge request and detail screens all
     * read it.
     */
    private OrderBean orderBean;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // Presets RESULT_CANCELED with the launching intent as data, so leaving before payment
        // reports a cancel.
        if (getIntent() != null && getIntent().hasExtra("orderInfo")) {
            orderBean = (OrderBean) getIntent().getSerializableExtra("orderInfo");
            // 如果未支付的订单就退出去了
            setResult(RESULT_CANCELED, getIntent());
        }

    }

    @Override
    public int getLayoutResID() {
        return R.layout.pay_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        showPayTypeDialog();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the order saved in onSaveInstanceState when the activity is recreated.
        if(savedInstanceState != null && savedInstanceState.getSerializable("orderInfo") != null){
            orderBean = (OrderBean)savedInstanceState.getSerializable("orderInfo");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("orderInfo", orderBean);
        super.onSaveInstanceState(outState);
    }

    //-------------------预支付--------------------
    PayTypeDialog<PayType> payTypeDialog;

    private ConfirmDialog confirmDialog;

    /**
     * Dialog 中选中的支付方式
     */
    private PayType selectedPayType;

    /**
     * Builds the dialog only once; later calls, such as declining the leave dialog, show the same
     * instance again.
     */
    private void showPayTypeDialog() {
        if (payTypeDialog == null) {
            List<PayType> mList = loadPayTypes();
            // The first entry is preselected, so an empty payType array would throw here.
            selectedPayType = mList.get(0);
            SelectableListAdapter<PayType> payAdapter = new SelectableListAdapter<PayType>(this, mList) {
                @Override
                public String getText(PayType data) {
                    return data.getName();
                }
            };
            payTypeDialog = new PayTypeDialog<PayType>(this, getString(R.string.placeOrderAct_pay_type), payAdapter);
            // Not cancelable, so back presses and outside taps leave it open and only the dialog
            // callbacks close it.
            payTypeDialog.setCancelable(false);
            payTypeDialog.setAmount(orderBean.getOrderAmount());
            payTypeDialog.setCallback(new PayTypeDialog.PayTypeCallback<PayType>() {
                @Override
                public void onSelect(PayType tag) {
                    selectedPayType = tag;
                    // The pay type dialog is not dismissed here; it stays while the charge request
                    // runs.
                    requestCharge(selectedPayType.getCode());
                }

                @Override
                public void onCancel() {
                    // 如果未支付的订单就退出去了
                    payTypeDialog.dismiss();
                    showLeaveDialog();
                }
            });
        }
        payTypeDialog.show();

    }

    private void showLeaveDialog() {
        // Created lazily and reused, like payTypeDialog.
        if (confirmDialog == null) {
            confirmDialog = DialogFactory.createConfirmDialog(this, getString(R.string.pay_leave_dialog), "");
            confirmDialog.setCancelable(false);
            confirmDialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {
                    finish();
                }

                @Override
                public void onCancel(Object tag) {
                    showPayTypeDialog();
                    confirmDialog.dismiss();
                }
            });
        }
        // The button texts and OK color are set after show() on every call.
        confirmDialog.show();
        confirmDialog.setCancelText(getString(R.string.pay_leave_dialog_left_btn));
        confirmDialog.setOkText(getString(R.string.pay_leave_dialog_right_btn));
        confirmDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
    }

    private void requestCharge(String payMode) {
        // The device's local IP goes into the charge request with the order id and pay code.
        String ip = DensityUtil.getLocalIp(this);
        ActionTracker.showLoading(this, 4097);
        // Request id 4097L is the same number as the loading tracker, which orderPayChargeEvent
        // hides.
        EventBus2.getInstance().post(OrderPayChargeEvent.createRequest(4097L, orderBean.getOrderId(), payMode, ip));
    }

    @Subscribe
    public void orderPayChargeEvent(OrderPayChargeEvent event) {
        // Matches ActionTracker.showLoading(this, 4097) in requestCharge.
        ActionTracker.hideLoading(4097);
        // All four checks must pass before the result is read; otherwise the event and
        // pay_charge_error go to ErrorMessageUtil.showResultError.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess() && event.response()
                .getResult() != null) {
            // The untyped result is serialized to JSON and parsed back to convert it into
            // OrderPayResultBean.
            OrderPayResultBean chareInfo = JsonParser.fromJson(JsonParser.toJson(event.response().getResult())
                    , OrderPayResultBean.class);
            startPay(chareInfo);
        } else {
            ErrorMessageUtil.showResultError(PayActivity.this, event, R.string.pay_charge_error);
        }
    }

    private void startPay(final OrderPayResultBean mCharge) {
        PayManager.getInstance().pay(this, mCharge.getChargeInfo(), Integer.valueOf(mCharge.getType()), mCharge.getTradingSn()
                , mCharge.isDebug());
    }

    /**
     * The two arrays are paired by index, e.g. payTypes[0] with payCodes[0], so payTypeCode needs
     * at least as many entries as payType or the loop throws.
     */
    private List<PayType> loadPayTypes() {
        String[] payTypes = getResources().getStringArray(R.array.payType);
        String[] payCodes = getResources().getStringArray(R.array.payTypeCode);
        List<PayType> mList = new ArrayList<>();
        for (int i = 0; i < payTypes.length; i++) {
            mList.add(new PayType(payTypes[i], payCodes[i]));
        }
        return mList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 passes RESULT_OK on and finishes; any other result for it is ignored.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        } else if (requestCode == 5) {
            // 1 表示需要重新支付
            if (resultCode != 1) {
                finishWithSuccess();
            }
        }
    }

    @Subscribe
    public void onPayResult(BaseResponse event) {
        // Result strings other than these four are ignored.
        switch (event.getResult()) {
            case "success":
                openPayDetail();
                break;
            case "fail":
                openPayDetailFailed();
                // 提示支付错误
                ToastUtil.showResId(this, R.string.pay_error);
                break;
            case "invalid":
                // 提示未安装微信客户端
                ToastUtil.showResId(this, R.string.discovery_invitaion_weixin_unavilible);
                openPayDetailFailed();
                break;
            case "cancel":
                // Only sets RESULT_CANCELED, without intent data; the activity is not finished
                // here.
                cancelPay();
                break;
        }
    }
//============打开详情页面=============================

    /**
     * 打开支付详情,success界面
     */
    private void openPayDetail() {
        Intent intent = new Intent(this, PayDetailActivity.class);
        intent.putExtra("orderId", orderBean.getOrderId());
        // State 0 makes PayDetailActivity show its refreshing panel and poll the payment state.
        intent.putExtra("extra_pay_state", 0);
        startActivity(intent);
        // 结束当前界面
        finishWithSuccess();
    }

    private void openPayDetailFailed() {
        Intent intent = new Intent(this, PayDetailActivity.class);
        intent.putExtra("orderId", orderBean.getOrderId());
        intent.putExtra("extra_pay_state", 1);

        // Request code 5 routes the detail screen's result to the requestCode == 5 branch of
        // onActivityResult.
        startActivityForResult(intent, 5);

    }

    private void finishWithSuccess() {
        // Returns the launching intent as result data, as beforeInit does for the cancel case.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    private void cancelPay() {
        setResult(RESULT_CANCELED);
    }

}
