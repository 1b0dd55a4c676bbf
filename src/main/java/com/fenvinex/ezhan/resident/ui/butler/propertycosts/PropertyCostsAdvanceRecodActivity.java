/*
 * Shows the advance-payment records for one wallet passed in the intent, grouped into year
 * sections. beforeInit reads the wallet bean, and afterInit sets the title, empty state and
 * adapter, then posts the first page request through EventBus2. The reply arrives in
 * propertyCostsAdvanceListEvent, which merges the page into the base list. The base class then
 * calls onDataLoaded, which inserts year header rows, and onRefreshData, which pushes the merged
 * list into the adapter; pulling from the top repeats loadRecords with the current page number.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.os.Bundle;
import android.widget.ListView;

import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceRecordListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.Date;
import java.util.List;

import unnamed.EventBus2;
import unnamed.PropertyCostsAdvanceRecodAdapter;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import unnamed.ErrorMessageUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtils;

/**
 * 物业费-预存记录
 */
public class PropertyCostsAdvanceRecodActivity extends BaseTopBarListActivity<PropertyCostsAdvanceRecordBean> {


    /**
     * Wallet bean from the "propertyCostsWalletInfo" extra; its id selects which records are
     * requested, and the adapter also receives it to render rows.
     */
    private PropertyCostsAdvanceBean walletInfo;
    private PropertyCostsAdvanceRecodAdapter adapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("propertyCostsWalletInfo")) {
            walletInfo = (PropertyCostsAdvanceBean) getIntent().getSerializableExtra("propertyCostsWalletInfo");
        }
    }

 

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        // The fee type name becomes the title extra; when the prepay type id is 1, the prepay type
        // name is set afterwards and replaces it.
        if (walletInfo != null&&walletInfo.getFeeType()!=null) {
            setTitleWithExtra(walletInfo.getFeeType().getName());
        }
        if (walletInfo.getPrePayType().getId()==1){
            setTitleWithExtra(walletInfo.getPrePayType().getName());
        }
        setEmptyImage(R.mipmap.ic_proprety_costs_empty);
        setEmptyText(R.string.propertyCostsAct_sub_title_3);
        ((ListView) getRefreshView().getRefreshableView()).setFooterDividersEnabled(false);
        adapter = new PropertyCostsAdvanceRecodAdapter(this);
        adapter.setWalletInfo(walletInfo);
        setAdapter(adapter);
        loadRecords();
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    @Override
    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    public void loadRecords() {
        // Event id 4117 tags the request so the subscriber below only handles replies to this
        // screen's request.
        EventBus2.getInstance().post(PropertyCostsAdvanceRecordListEvent.createListEvent(4117L, getPageNo(),walletInfo.getId()));
    }

    @Subscribe
    public void propertyCostsAdvanceListEvent(PropertyCostsAdvanceRecordListEvent event) {
        // List events on the bus with any other id are ignored.
        if (event.getEventId() == 4117L) {
            getRefreshView().onRefreshComplete();
            hideLoading();
            // Both the transport result and the server result must succeed before the page is
            // applied; otherwise the generic load-failed message is shown and nothing is merged.
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                applyPage(event.response().getResult().getPage());
                List<PropertyCostsAdvanceRecordBean> mData = event.response().getResult().getList();
                adapter.setWalletInfo(walletInfo);
                mergeData(mData);
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.general_load_failed);
            }
        }
    }

    @Override
    public void onDataLoaded(List<PropertyCostsAdvanceRecordBean> list) {
        super.onDataLoaded(list);
        if (list == null || list.size() == 0) {
            return;
        }

        // Walks the merged list and inserts a header row before the first record and wherever a
        // record's year differs from the current header's year; for example, records dated 2023,
        // 2023, 2022 become header 2023, two records, header 2022, one record.
        PropertyCostsAdvanceRecordBean groupBean = null;
        Date date = new Date();
        for (int i = 0; i < list.size(); i++) {
            PropertyCostsAdvanceRecordBean bean = list.get(i);
            // Summary rows take no part in grouping.
            if (bean.isCount()) {
                continue;
            }
            if (bean.isGroup()) {
                // A header row already in the list becomes the current group, so no second header
                // is added for its year.
                groupBean = bean;
            } else {
                if (groupBean == null) {
                    groupBean = new PropertyCostsAdvanceRecordBean();
                    groupBean.setGroupType();
                    groupBean.setDealTime(bean.getDealTime());
                    list.add(i, groupBean);
                    // Inserting at i shifts the current record to i+1; this skip plus the loop
                    // increment moves on to the next record instead of revisiting it.
                    i++;
                } else {
                    // Years are compared as "yyyy" strings, and one Date object is reused for both
                    // conversions.
                    date.setTime(TimeUtils.toMillis(groupBean.getDealTime()));
                    String y1 = TimeUtils.format(date, "yyyy");
                    date.setTime(TimeUtils.toMillis(bean.getDealTime()));
                    String y2 = TimeUtils.format(date, "yyyy");
                    if (!y1.equals(y2)) {
                        groupBean = new PropertyCostsAdvanceRecordBean();
                        groupBean.setGroupType();
                        groupBean.setDealTime(bean.getDealTime());
                        list.add(i, groupBean);
                        i++;
                    }
                }
            }
        }
    }

    @Override
    protected void onRefreshData() {
        // The adapter is created in afterInit; a refresh before that does nothing.
        if (adapter != null) {
            adapter.setData(getDataList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullRefresh() {
        loadRecords();
    }
}
