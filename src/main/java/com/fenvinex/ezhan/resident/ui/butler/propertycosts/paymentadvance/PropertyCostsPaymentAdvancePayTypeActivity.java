/*
 * Pays for one advance item chosen on PropertyCostsPaymentAdvanceActivity, reusing the
 * payment-mode screen of PropertyCostsSelectPayTypeActivity. The item arrives under INFO, and its
 * amount in fen becomes payCount in yuan. requestPay posts a charge request under id 4115, and a
 * valid reply's charge info goes to startPayment. onPayResult turns the payment outcome into
 * success, failure or cancel handling.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.PropertyPaymentAdvancePayChargeEvent;
import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsSelectPayTypeActivity;

import unnamed.ActionTracker;
import unnamed.BaseResponse;
import unnamed.DensityUtil;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * 预缴费支付方式选择页面
 */
public class PropertyCostsPaymentAdvancePayTypeActivity extends PropertyCostsSelectPayTypeActivity {


    private PaymentAdvanceBean advanceInfo = null;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        if (getIntent() != null) {
            if (getIntent().hasExtra("INFO")) {
                advanceInfo = (PaymentAdvanceBean) getIntent().getSerializableExtra("INFO");
                if (advanceInfo != null) {
                    // Example: 12345 fen becomes 123.45 yuan. When the extra or item is missing,
                    // payCount is not set here.
                    payCount = advanceInfo.getMoney() / 100f;
                }
            }
        }
        // This default result means that backing out reports a cancel to the advance form, which
        // finishes only on RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // advanceInfo is read back only when the bundle also holds a string under
        // propertyCostsChargeInfo.
        if (savedInstanceState != null && savedInstanceState.getString("propertyCostsChargeInfo") != null) {
            advanceInfo = (PaymentAdvanceBean) savedInstanceState.getSerializable("INFO");
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("INFO", advanceInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void requestPay(String paymentMode) {
        String clientIp = DensityUtil.getLocalIp(PropertyCostsPaymentAdvancePayTypeActivity.this);
        ActionTracker.showLoading(PropertyCostsPaymentAdvancePayTypeActivity.this, 4115);
        if (advanceInfo != null) {
            // The general type carries id -99 from the advance form. For it the request leaves out
            // the item id, while every other item sends its own id.
            if (!StringUtils.isEmpty(advanceInfo.getItemName()) && advanceInfo.getItemId() == -99) {
                //通用类型不传递类型id
                EventBus2.getInstance().post(PropertyPaymentAdvancePayChargeEvent.
                        createRequest(4115L, paymentMode, clientIp, payCount));
            } else {
                EventBus2.getInstance().post(PropertyPaymentAdvancePayChargeEvent.
                        createRequest(4115L, paymentMode, clientIp, advanceInfo.getItemId(), payCount));
            }
        }
    }

    @Subscribe
    public void propertyPaymentAdvancePayChargeEvent(PropertyPaymentAdvancePayChargeEvent event) {
        // Hides the loading state keyed 4115 for any reply of this event type; no event id is
        // compared here.
        ActionTracker.hideLoading(4115);
        // All four checks must pass before payment starts; a failed reply, a missing response or a
        // null result goes to the error message instead. chargeInfo is an inherited field, set
        // before startPayment uses it.
        if (event.isSuccess() && event.response() != null 
                && event.response().isSuccess() && ((PropertyPaymentAdvancePayChargeEvent.Response)
                event.response()).getResult() != null) {
            chargeInfo = event.response().getResult();
            startPayment(chargeInfo);
        } else {
            ErrorMessageUtil.showResultError(PropertyCostsPaymentAdvancePayTypeActivity.this, event, R.string.pay_charge_error);
        }
    }

    @Override
    @Subscribe
    public void onPayResult(BaseResponse event) {
        // success and fail lead to the detail screens, invalid shows its toast and then goes to
        // the failure screen, and cancel only reports a cancelled result. Any other string is
        // ignored.
        switch (event.getResult()) {
            case "success":
                navigateToDetailSuccess();
                break;
            case "fail":
                navigateToDetailFail();
                ToastUtil.showResId(PropertyCostsPaymentAdvancePayTypeActivity.this, R.string.pay_error);
                break;
            case "invalid":
                ToastUtil.showResId(PropertyCostsPaymentAdvancePayTypeActivity.this, R.string.discovery_invitaion_weixin_unavilible);
                navigateToDetailFail();
                break;
            case "cancel":
                setResultCancelled();
                break;
            default:
                break;
        }
    }
}
