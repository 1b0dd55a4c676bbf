/*
 * Lists the resident's advance payment entries, refreshed by pulling from the top. It first shows
 * the list handed over in the launching intent, then requests the page the base list class reports
 * and merges the reply in. The base class calls onRefreshData to push its data list into the
 * adapter. Tapping a plain entry opens its record screen.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import unnamed.EventBus2;
import unnamed.ResidentSession;
import unnamed.AdvanceCostsAdapter;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import unnamed.ErrorMessageUtil;

/**
 * Description : 物业费预缴费信息
 */
public class PropertyCostsAdvanceActivity extends BaseTopBarListActivity<PropertyCostsAdvanceBean> {

    private AdvanceCostsAdapter  adapter;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        setTitle(R.string.propertyCostsAdvanceAct_title);
        setEmptyImage(R.mipmap.ic_property_costs_none);
        setEmptyText(R.string.propertyCostsAct_sub_title_3);
        hideDivider();
        ((ListView) getRefreshView().getRefreshableView()).setFooterDividersEnabled(false);
        adapter = new AdvanceCostsAdapter(this);
        setAdapter(adapter);
        // The list passed by PropertyCostsActivity is shown at once, before the network reply
        // arrives.
        if (getIntent() != null && getIntent().hasExtra("propertyCostsAdvanceList")) {
            @SuppressWarnings("unchecked")
            ArrayList<PropertyCostsAdvanceBean> data = (ArrayList<PropertyCostsAdvanceBean>) getIntent().getSerializableExtra(
                   "propertyCostsAdvanceList");
            mergeData(data);
        }
        requestAdvanceList();
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // User type 1 cannot open records. Position 0 is skipped and the adapter index is the
        // position minus one, so position 3 maps to item 2; a position beyond the item count is
        // ignored.
        if (ResidentSession.getInstance().getUserType() != 1 && position > 0) {
            try {
                if (position <= adapter.getCount()) {
                    PropertyCostsAdvanceBean item = adapter.getItem(position - 1);
                    // Only entries that are neither count rows nor group rows open the record
                    // screen.
                    if (!item.isCount() && !item.isGroup()) {
                        Intent intent = new Intent(this, PropertyCostsAdvanceRecodActivity.class);
                        intent.putExtra("propertyCostsWalletInfo", item);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    public void requestAdvanceList() {
        EventBus2.getInstance().post(PropertyCostsAdvanceListEvent.createListEvent(4117L, getPageNo()));
    }

    @Subscribe
    public void propertyCostsAdvanceListEvent(PropertyCostsAdvanceListEvent event) {
        if (event.getEventId() == 4117L) {
            // Refresh completion and the loading indicator are cleared before the result is
            // checked, so a failed request also stops the spinner.
            getRefreshView().onRefreshComplete();
            hideLoading();
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                // A successful reply updates the paging state first and then merges its entries
                // into the base list.
                applyPage(event.response().getResult().getPage());
                 mergeData(event.response().getResult().getList());
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.general_load_failed);
            }
        }
    }

    @Override
    protected void onRefreshData() {
        if (null != adapter) {
            adapter.setList(getDataList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullRefresh() {
        requestAdvanceList();
    }

}
