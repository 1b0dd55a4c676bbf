/*
 * Lets a resident apply for a refund or a return-and-refund on an order passed in the intent.
 * beforeInit reads the order, afterInit fills the form from it and asks the event bus for the list
 * of refund reasons. The reason reply builds a picker dialog and picks a default reason. Submit
 * checks the form and posts a refund request. The matching reply opens the detail screen and
 * closes this one. Each request uses an event id, 4099 for reasons and 4098 for the application,
 * and each subscriber ignores events carrying any other id.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.DictListEvent;
import com.cynonex.o2o.resident.event.resident.RefundApplyEvent;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.RefundBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ListDialog;

import java.util.List;

import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewUtil;
import unnamed.ToastUtil;
import unnamed.SelectableListAdapter;
import unnamed.MoneyUtils;

/**
 * 售后界面
 */
public class AfterSalesActivity extends BaseTopbarActivity {

    /**
     * Selected when a plain refund is chosen; submit sends type 0 while this is selected and 1
     * otherwise.
     */
    @Bind(R.id.afterSalesActBtnRefund)
    Button mBtnRefund;

    /**
     * 退货退款
     */
    @Bind(R.id.afterSalesActBtnSalesReturn)
    Button mBtnSalesReturn;

    /**
     * Its tag holds the chosen DictBean; submit reads the tag, not the shown text.
     */
    @Bind(R.id.afterSalesActTViewReason)
    TextView mTViewReason;

    @Bind(R.id.afterSalesActETextMoney)
    EditText mETextMoney;

    /** 退款说明 */
    @Bind(R.id.afterSalesActTViewHint)
    TextView mTViewHint;

    @Bind(R.id.afterSalesActTViewRemark)
    EditText mETextRemark;

    /** 原订单信息 */
    private OrderBean order;

    /** 退款原因弹出框 */
    private ListDialog<DictBean> reasonDialog;

    @Override
    public void initContentView() {
        super.initContentView();

        addContentLayout(R.layout.after_sales_activity);

    }

    /**
     * The order is optional here, but refund, salesReturn and submit read it once a button is
     * pressed.
     */
    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null) {
            if (getIntent().hasExtra("orderInfo")) {
                this.order = (OrderBean) getIntent().getSerializableExtra("orderInfo");
            }
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {

        setTitle(R.string.afterSalesAct_title);

        // This runs before the reasons request, so a reason from an existing refund is already in
        // the tag when the reply arrives and setupReasonDialog keeps it instead of the default.
        refreshOrderView();

        requestRefundReasons();
    }

    /**
     * Defaults to plain refund with the full order amount in the money field. An existing refund
     * then overrides the remark, the selected type and the reason.
     */
    public void refreshOrderView() {
        if (order != null) {
            mBtnRefund.setSelected(true);
            mBtnSalesReturn.setSelected(false);

            mTViewHint.setText(String.format(getString(R.string.afterSalesAct_money_sub), MoneyUtils.format(order
                    .getOrderAmount())));

            mETextMoney.setText("" + order.getOrderAmount());

            // For order state id 20 the hint is hidden and the amount is locked to the full order
            // amount.
            if (order.getOrderState() != null && order.getOrderState().getId() == 20) {
                mTViewHint.setVisibility(View.INVISIBLE);
                mETextMoney.setEnabled(false);

                mETextMoney.setText("" + order.getOrderAmount());
            } else {
                mTViewHint.setVisibility(View.VISIBLE);
                mETextMoney.setEnabled(true);
            }

            RefundBean refund = order.getRefund();
            if (refund != null) {
                TextViewUtil.setTextOrEmpty(mETextRemark, refund.getRefundDescription());

                // A refund type id of 0 selects plain refund; any other id selects
                // return-and-refund, matching the 0/1 that submit sends.
                if (refund.getRefundType() != null) {
                    mBtnSalesReturn.setSelected(refund.getRefundType().getId() != 0);

                    mBtnRefund.setSelected(refund.getRefundType().getId() != 0 ? false : true);
                }
                mTViewReason.setText(refund.getRefundReason().getName());
                mTViewReason.setTag(refund.getRefundReason()); // 保存选中的对象
            }

        }

        // Repeats the state-20 lock after the refund data is applied, and also hides the
        // return-and-refund option.
        if (order != null && order.getOrderState() != null && order.getOrderState().getId() == 20) {

            mBtnSalesReturn.setVisibility(View.INVISIBLE);
            mETextMoney.setEnabled(false);

        }
    }

    /**
     * 获取字典信息列表
     */
    private void requestRefundReasons() {
        // The loading indicator is keyed by the same 4099 that refundReasonEvent hides.
        ActionTracker.showLoading(this, 4099);
        EventBus2.getInstance().post(DictListEvent.createRefundReasonEvent(4099L));
    }

    @OnClick(R.id.afterSalesActBtnRefund)
    public void refund() {
        mBtnRefund.setSelected(true);
        mBtnSalesReturn.setSelected(false);

        // Same state-20 rule as refreshOrderView: for id 20 the amount is forced back to the full
        // order amount.
        if (order.getOrderState() != null && order.getOrderState().getId() == 20) {
            mTViewHint.setVisibility(View.INVISIBLE);
            mETextMoney.setEnabled(false);

            mETextMoney.setText("" + order.getOrderAmount());
        } else {
            mTViewHint.setVisibility(View.VISIBLE);
            mETextMoney.setEnabled(true);
        }

    }

    /**
     * Choosing return-and-refund always unlocks the amount and resets it to the full order amount.
     */
    @OnClick(R.id.afterSalesActBtnSalesReturn)
    public void salesReturn() {
        mBtnRefund.setSelected(false);
        mBtnSalesReturn.setSelected(true);

        mTViewHint.setVisibility(View.VISIBLE);
        mETextMoney.setEnabled(true);

        mETextMoney.setText("" + order.getOrderAmount());

    }

    /**
     * Does nothing until the reasons reply has built the dialog, or if that reply failed or was
     * empty.
     */
    @OnClick(R.id.afterSalesActTViewReason)
    public void selectReason() {
        if (reasonDialog != null) {
            reasonDialog.show();
        }
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {
        Object tag = mTViewReason.getTag();
        String money = mETextMoney.getText().toString().trim();

        // Checks run in order and stop at the first failure, each with its own toast: reason,
        // empty amount, format, then upper bound.
        if (tag == null) {
            ToastUtil.showResId(this, R.string.afterSalesAct_reason_is_null);
            return;
        }

        if (StringUtils.isEmpty(money)) {
            ToastUtil.showResId(this, R.string.afterSalesAct_money_is_null);
            return;
        }

        // Accepts 0 or up to ten digits without a leading zero, with an optional one- or two-digit
        // fraction: "12.5" passes, "012" and "3.456" fail.
        if (!money.toString().matches("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$")) {
            ToastUtil.showResId(this, R.string.afterSalesAct_money_is_error);
            return;
        }

        // Rejects amounts above the order total: with a total of 50, "50" passes and "50.01"
        // fails.
        if (Float.parseFloat(money) > order.getOrderAmount()) {
            ToastUtil.showResId(this, R.string.afterSalesAct_money_too_more);
            return;
        }

        DictBean reason = (DictBean) tag;
        String remark = mETextRemark.getText().toString();

        ActionTracker.showLoading(this, 4098);
        // Type is 0 for plain refund and 1 for return-and-refund; the reply comes back through
        // refundApplyEvent under id 4098.
        EventBus2.getInstance().post(
                RefundApplyEvent.createEvent(4098L, order, mBtnRefund.isSelected() ? 0 : 1,
                        Float.parseFloat(money), reason.getId(), remark));
    }

    /**
     * 订阅退换货原因返回事件
     */
    @Subscribe
    public void refundReasonEvent(DictListEvent event) {
        // Events from other requests are skipped, so the loading indicator is only hidden for this
        // screen's 4099 request.
        if (event.getEventId() != 4099L) {
            return;
        }

        ActionTracker.hideLoading(4099);

        // A failed post, a missing response, an unsuccessful response or a null result all show
        // the error, and no dialog is built.
        if (!event.isSuccess() || event.response() == null || !event.response().isSuccess()
                || event.response().getResult() == null) {
            ErrorMessageUtil.showResultError(this, event, R.string.refund_reason_error);
            return;
        }

        List<DictBean> list = event.response().getResult();

        setupReasonDialog(list);

    }

    /**
     * Builds the reason picker from the reply. Choosing an item stores it in the reason view's
     * text and tag, then closes the dialog.
     */
    private void setupReasonDialog(final List<DictBean> mData) {

        // With a null or empty list, no dialog is created and selectReason keeps doing nothing.
        if (mData == null || mData.size() < 1) {
            return;
        }

        // The first reason is shown only if no reason is set yet, for example from an existing
        // refund.
        if (mTViewReason.getTag() == null) {
            // 默认显示第一个
            mTViewReason.setText(mData.get(0).getName());
            mTViewReason.setTag(mData.get(0));
        }

        SelectableListAdapter<DictBean> adapter = new SelectableListAdapter<DictBean>(this, mData) {
            @Override
            public String getText(DictBean element) {
                return element.getName();
            }
        };

        String title = getString(R.string.afterSalesAct_reason_dialog_title);
        reasonDialog = new ListDialog<DictBean>(this, title, adapter);
        reasonDialog.setCallback(new ListDialog.ListDialogCallback<DictBean>() {
            @Override
            public void onItemSelected(DictBean tag) {
                mTViewReason.setText(tag.getName());
                mTViewReason.setTag(tag);
                reasonDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 订阅退货申请 事件返回
     */
    @Subscribe
    public void refundApplyEvent(RefundApplyEvent event) {
        // Only the 4098 reply from submit is handled here.
        if (event.getEventId() != 4098L) {
            return;
        }

        ActionTracker.hideLoading(4098);

        if (!event.isSuccess() || event.response() == null || !event.response().isSuccess()) {
            ErrorMessageUtil.showResultError(this, event, R.string.refund_apply_error);
            return;
        }

        // The detail screen gets the refund result under "refunInfo", the key
        // AfterSalesDetailActivity reads. No order is passed, so there the deadline falls back to
        // the resource value.
        Intent intent = new Intent(this, AfterSalesDetailActivity.class);
        intent.putExtra("refunInfo", event.response().getResult());
        startActivity(intent);
        // This screen is closed so Back does not return to the filled form.
        this.finish();

    }

}
