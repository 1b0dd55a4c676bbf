/*
 * Shows a list of advance-payment items received under the extra key payment_advance_info, with
 * the footer hidden and pull-to-refresh disabled; beforeInit reads the list and afterInit gives it
 * to the adapter.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance;

import android.os.Bundle;
import android.view.View;

import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.List;

import unnamed.PaymentAdvanceCertemAdapter;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;

/**
 * 预缴费确认页面
 */
public class PropertyCostsPaymentAdvanceCertemActivity extends BaseTopBarListActivity<PaymentAdvanceBean> implements View.OnClickListener {


    PaymentAdvanceCertemAdapter adapter;
    private List<PaymentAdvanceBean> advanceList;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        // Without the extra, advanceList stays null, and null is what the adapter receives in
        // afterInit.
        if (getIntent() != null) {
            if (getIntent().hasExtra("payment_advance_info")) {
                // The cast checks only that the extra is a List; the element type is not checked
                // at this point.
                advanceList = (List<PaymentAdvanceBean>) getIntent().getSerializableExtra("payment_advance_info");
            }
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        setTitle(R.string.payment_advance_act_title);
        adapter = new PaymentAdvanceCertemAdapter(this, this);
        adapter.setItems(advanceList);
        setAdapter(adapter);
    }

    @Override
    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    public void onClick(View v) {

    }
}
