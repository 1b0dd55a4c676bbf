/*
 * Lets the resident fill in advance-payment items and sends one of them on to payment. On start it
 * posts a payment-type dictionary request under id 4145. dictListEvent gives the adapter the
 * returned types, with a general entry of id -99 placed first. A click on btnSubmit checks every
 * edited item. It then opens PropertyCostsPaymentAdvancePayTypeActivity with the first complete
 * item under request code 2, and a RESULT_OK from that screen closes this one.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynonex.o2o.resident.event.resident.DictListEvent;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.PaymentAdvanceAdapter;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * 预缴费
 */
public class PropertyCostsPaymentAdvanceActivity extends BaseTopBarListActivity<PaymentAdvanceBean> implements View.OnClickListener {


    PaymentAdvanceAdapter adapter;
    //存放缴费类型数组
    private List<DictBean> typeList = null;


    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        setTitle(R.string.payment_advance_act_title);
        adapter = new PaymentAdvanceAdapter(this, this);
        setAdapter(adapter);
        // Posted after setAdapter, so dictListEvent has an adapter to fill when the reply arrives.
        requestPaymentTypes();
    }

    /**
     * 查询缴费类型。
     */
    private void requestPaymentTypes() {
        // 4145 is both the loading key and the event id; dictListEvent matches on it to skip other
        // dictionary replies and to hide this loading state.
        ActionTracker.showLoading(this, 4145);
        EventBus2.getInstance().post(DictListEvent.createPaymentTypeEvent(4145L));
    }


    @Override
    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Subscribe
    public void dictListEvent(DictListEvent event) {
        if (event.getEventId() == 4145L) {
            ActionTracker.hideLoading(4145);
            ErrorMessageUtil.showResultError(PropertyCostsPaymentAdvanceActivity.this, event, R.string.payment_advance_type_list_error);
            if (event.isSuccess() && event.response() != null) {
                if (event.response().isSuccess()) {
                    //数据请求成功
                    typeList = event.response().getResult();
                }
            }
            // On a failed reply typeList keeps its earlier value. When nothing was loaded, an
            // empty list is used so the general entry still shows.
            if (typeList == null) {
                typeList = new ArrayList<DictBean>();
            }
            // Id -99 marks the general type. The pay-type screen checks for this id and then sends
            // no type id with the charge request.
            typeList.add(0, new DictBean(-99, getString(R.string.paymentAdvanceAct_common_type_name)));
            adapter.setItems(typeList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submitAdvanceItems();
                break;
        }
    }

    /**
     * 提交信息，提交时检查每一条信息的合法性，确认无误后，跳转至支付方式选择。
     */
    private void submitAdvanceItems() {
        List<PaymentAdvanceBean> items = adapter.getItems();
        ArrayList<PaymentAdvanceBean> completeItems = new ArrayList<PaymentAdvanceBean>();
        if (items != null && items.size() > 0) {
            //页面编辑的数据，可能有缺漏，校验工作必须做
            for (int i = 0; i < items.size(); i++) {
                PaymentAdvanceBean item = items.get(i);
                //此处金额默认单位分，页面转化为元
                // 金额上限为100000元
                if (item.getMoney() / 100f > 100000) {
                    ToastUtil.showResId(getApplicationContext(),
                            R.string.payment_advance_item_money_out_range_notification);
                    return;
                }
                // An item is complete only when its money is non-zero and its name is set.
                // Incomplete items only raise toasts while the loop goes on, so one tap can show
                // several toasts and later complete items are still collected.
                if (item.getMoney() != 0L && !StringUtils.isEmpty(item.getItemName())) {
                    //数据完整，加入待处理数组中。
                    completeItems.add(item);
                } else if (item.getMoney() == 0L && StringUtils.isEmpty(item.getItemName())) {
                    // 缴费类型与缴费金额都为空
                    ToastUtil.showResId(getApplicationContext(), R.string.payment_advance_item_money_type_notification);
                } else {
                    if (item.getMoney() == 0L) {
                        ToastUtil.showResId(getApplicationContext(), R.string.payment_advance_item_money_notification);
                    }
                    if (StringUtils.isEmpty(item.getItemName())) {
                        ToastUtil.showResId(getApplicationContext(), R.string.payment_advance_item_type_notification);
                    }
                }
            }
            // Only completeItems.get(0) is sent on, under the key INFO that the pay-type screen
            // reads. When no item is complete, nothing opens.
            if (completeItems != null && completeItems.size() > 0) {
                //跳转至支付方式选择，只传递第一个有效项目
                Intent intent = new Intent(this, PropertyCostsPaymentAdvancePayTypeActivity.class);
                intent.putExtra("INFO", completeItems.get(0));
                startActivityForResult(intent, 2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 matches the launch above. The pay-type screen sets RESULT_CANCELED at start, so
        // only an explicit RESULT_OK from it ends this form.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
