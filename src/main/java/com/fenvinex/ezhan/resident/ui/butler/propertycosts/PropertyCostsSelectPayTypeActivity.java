/*
 * Lets the user pick a payment method for a property-fee amount, places a charge order and passes
 * it to PayManager, then routes to the pay-detail screen. Selecting in the dialog calls
 * requestPay, which posts a charge request. propertyCostsPayChargeEvent then stores chargeInfo and
 * calls startPayment, and onPayResult reacts to the payment outcome string. chargeInfo and
 * payCount are the shared state saved across recreation, and chargeInfo must be set by the charge
 * reply before either navigate method passes it on. Cancelling the dialog opens a leave
 * confirmation that either finishes or reopens the dialog.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynonex.o2o.resident.event.resident.PropertyCostsPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsChargeBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.life.pay.PayTypeDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;
import unnamed.DensityUtil;
import unnamed.DialogFactory;
import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.PayManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.BaseActivity;
import unnamed.DialogCallback;
import unnamed.SelectableListAdapter;
import unnamed.PayType;

public class PropertyCostsSelectPayTypeActivity extends BaseActivity {
    /**
     * The amount shown in the dialog; it stays 0 when the intent has no "propertyCostsCount"
     * extra.
     */
    protected float payCount = 0;
    protected PropertyCostsChargeBean chargeInfo; // 下单返回的支付信息
    PayTypeDialog<PayType> payTypeDialog;
    private PayType selectedPayType; // 当前选择的支付类型
    private ConfirmDialog leaveDialog;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("propertyCostsCount")) {
            payCount = getIntent().getFloatExtra("propertyCostsCount", 0);
        }
        // Sets the default result, so leaving through the leave dialog or back reports
        // RESULT_CANCELED unless a later path sets RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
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
        // payCount is restored only together with a saved chargeInfo; before any order exists, the
        // intent value read in beforeInit is kept.
        if (savedInstanceState != null && savedInstanceState.getSerializable("propertyCostsChargeInfo") != null) {
            chargeInfo = (PropertyCostsChargeBean) savedInstanceState.getSerializable("propertyCostsChargeInfo");
            payCount = savedInstanceState.getFloat("propertyCostsCount", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("propertyCostsChargeInfo", chargeInfo);
        outState.putFloat("propertyCostsCount", payCount);
        super.onSaveInstanceState(outState);
    }

    /**
     * 选择支付方式
     */
    private void showPayTypeDialog() {
        // The dialog and its adapter are built once and reused, so reopening from the leave dialog
        // keeps the same list and callbacks.
        if (payTypeDialog == null) {
            List<PayType> mList = loadPayTypes();
            // The first listed method is preselected; in the customised build the list has only
            // one entry (see loadPayTypes).
            selectedPayType = mList.get(0);
            SelectableListAdapter<PayType> payAdapter = new SelectableListAdapter<PayType>(this, mList) {
                @Override
                public String getText(PayType data) {
                    return data.getName();
                }
            };
            payTypeDialog = new PayTypeDialog<PayType>(this, getString(R.string.placeOrderAct_pay_type), payAdapter);
            // Not cancelable, so the only ways out are choosing a method or the dialog's own
            // cancel, which reaches onCancel.
            payTypeDialog.setCancelable(false);
            payTypeDialog.setAmount(payCount);
            payTypeDialog.setCallback(new PayTypeDialog.PayTypeCallback<PayType>() {
                @Override
                public void onSelect(PayType tag) {
                    selectedPayType = tag;
                    PropertyCostsSelectPayTypeActivity.this.selectedPayType = tag;
                    // Choosing a method places the order at once; the request carries only the
                    // method code and the device IP, not the amount.
                    requestPay(selectedPayType.getCode());
                }

                @Override
                public void onCancel() {
                    payTypeDialog.dismiss();
                    // The pay dialog is dismissed before the leave dialog appears, so only one of
                    // them is shown.
                    showLeaveDialog();
                }
            });
        }
        payTypeDialog.show();
    }

    /**
     * 显示离开提示对话框，确认则关闭页面，否则重新选择支付方式
     */
    private void showLeaveDialog() {
        if (leaveDialog == null) {
            leaveDialog = DialogFactory.createConfirmDialog(this, getString(R.string.pay_leave_dialog), "");
            leaveDialog.setCancelable(false);
            leaveDialog.setCallback(new DialogCallback() {

                @Override
                public void onConfirm(Object tag, Object data) {
                    finish();
                }

                @Override
                public void onCancel(Object tag) {
                    // Reopens the dialog built earlier, keeping its previous selection callback.
                    showPayTypeDialog();
                    leaveDialog.dismiss();
                }
            });
        }
        leaveDialog.show();
        // Button texts and colour are applied after show(), each time the dialog opens.
        leaveDialog.setCancelText(getString(R.string.pay_leave_dialog_left_btn));
        leaveDialog.setOkText(getString(R.string.pay_leave_dialog_right_btn));
        leaveDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
    }

    /**
     * 请求充值
     *
     * @param payMode 支付方式编码
     */
    protected void requestPay(String payMode) {
        String ip = DensityUtil.getLocalIp(this);
        // Loading id 4115 is hidden again in propertyCostsPayChargeEvent when the reply arrives.
        ActionTracker.showLoading(this, 4115);
        EventBus2.getInstance().post(PropertyCostsPayChargeEvent.createRequest(4115L, payMode, ip));
    }

    @Subscribe
    public void onPayResult(BaseResponse event) {
        // "success" opens the detail screen in state 0 and finishes this one with RESULT_OK.
        // "fail" and "invalid" open it in state 1 for a result and keep this screen. "cancel" only
        // sets RESULT_CANCELED and stays. Any other string is ignored.
        switch (event.getResult()) {
            case "success":
                navigateToDetailSuccess();
                break;
            case "fail":
                navigateToDetailFail();
                ToastUtil.showResId(this, R.string.pay_error);
                break;
            case "invalid":
                ToastUtil.showResId(this, R.string.discovery_invitaion_weixin_unavilible);
                navigateToDetailFail();
                break;
            case "cancel":
                setResultCancelled();
                break;
        }
    }

    /**
     * 充值下单结果
     */
    @Subscribe
    public void propertyCostsPayChargeEvent(PropertyCostsPayChargeEvent event) {
        ActionTracker.hideLoading(4115);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                && ((PropertyCostsPayChargeEvent.Response) event.response()).getResult() != null) {
            // Stored before payment starts, so the navigate methods and onSaveInstanceState can
            // pass it on.
            chargeInfo = ((PropertyCostsPayChargeEvent.Response) event.response()).getResult();
            startPayment(chargeInfo);
        } else {
            ErrorMessageUtil.showResultError(PropertyCostsSelectPayTypeActivity.this, event, R.string.pay_charge_error);
        }
    }

    protected void startPayment(PropertyCostsChargeBean chargeInfo) {
        PayManager.getInstance().pay(this, chargeInfo.getChargeInfo(), chargeInfo.getPaymentPlatform(), chargeInfo.getTradingSn(), chargeInfo.isDebug());
    }

    /**
     * 读取支付方式列表
     */
    private List<PayType> loadPayTypes() {
        String[] payTypes = getResources().getStringArray(R.array.payType);
        String[] payCodes = getResources().getStringArray(R.array.payTypeCode);
        List<PayType> mList = new ArrayList<PayType>();
        // Names and codes are paired by index from two resource arrays; for example, the second
        // name goes with the second code.
        for (int i = 0; i < payTypes.length; i++) {
            mList.add(new PayType(payTypes[i], payCodes[i]));
            // 定制版本只保留第一种支付方式
            if (!TextUtils.isEmpty(getString(R.string.tonell_customiization))
                    && getString(R.string.tonell_customiization).equals("true")) {
                // When the flag string is exactly "true", the loop stops after the first entry,
                // leaving a one-item list.
                break;
            }
        }
        return mList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5 comes only from navigateToDetailFail. A try-again result (RESULT_FIRST_USER,
        // value 1) keeps this screen, while RESULT_OK, or 0 from a back press, finishes it with
        // RESULT_OK.
        if (requestCode == 5 && resultCode != 1) {
            finishWithResultOk();
        }
    }

    /**
     * 跳转成功页面
     */
    protected void navigateToDetailSuccess() {
        Intent intent = new Intent(this, PropertyCostsPayDetialActivity.class);
        intent.putExtra("propertyCostsChargeInfo", chargeInfo);
        // State 0 makes the detail screen notify the server and wait on the status query.
        intent.putExtra("extra_pay_state", 0);
        startActivity(intent);
        // This screen closes right away with RESULT_OK; no result from the detail screen is
        // awaited.
        finishWithResultOk();
    }

    protected void navigateToDetailFail() {
        Intent intent = new Intent(this, PropertyCostsPayDetialActivity.class);
        intent.putExtra("propertyCostsChargeInfo", chargeInfo);
        intent.putExtra("extra_pay_state", 1);
        // Launched for a result, so onActivityResult can choose between staying here and closing.
        startActivityForResult(intent, 5);
    }

    protected void finishWithResultOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    protected void setResultCancelled() {
        // Only the result value changes; the screen stays open and no dialog is reshown from here.
        setResult(Activity.RESULT_CANCELED);
    }
}
