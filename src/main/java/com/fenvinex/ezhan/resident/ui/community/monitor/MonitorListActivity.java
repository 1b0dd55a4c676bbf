/*
 * Shows the list of door monitoring devices and opens a call to the one tapped. afterInit sets the
 * title, empty state and adapter, shows loading and posts a list request with id 49.
 * monitorListEvent hides the loading, reports any error and merges the returned devices.
 * Pull-to-refresh posts the same request again. Tapping an online device starts
 * MonitorCallingActivity with the device as the "device" extra.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.resident.event.resident.MonitorListEvent;
import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * 可视门禁列表界面
 */
public class MonitorListActivity extends BaseTopBarListActivity<DeviceBean> implements
        AdapterView.OnItemClickListener {


    /**
     * Created in afterInit. onRefreshData assumes it already exists.
     */
    private MonitorListAdapter adapter;


    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }


    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);

        setTitle(R.string.commnityFrg_menu_txt_9);
        setEmptyImage(R.drawable.ic_monitor_empty);
        setEmptyText(R.string.security_monitor_commonuse_empty_tip);
        adapter = new MonitorListAdapter(this);
        setAdapter(adapter);

        showLoading();
        loadMonitorList();
    }

    public void loadMonitorList() {
        EventBus2.getInstance().post(MonitorListEvent.create(49L));
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Ends the pull-refresh animation, then gives the adapter the base class's current data
        // list.
        getRefreshView().onRefreshComplete();
        // 刷新
        adapter.setData(getDataList());
    }

    @Subscribe
    public void monitorListEvent(MonitorListEvent evt) {
        // Runs for every response, so the loading indicator is hidden whether or not the request
        // succeeded. The error helper also receives every response.
        hideLoading();
        ErrorMessageUtil.showResultErrorIgnoringSys(this, evt, R.string.monitorListAct_failed);
        // Devices are merged only when both the event and its response report success. Otherwise
        // the list is left unchanged.
        if (evt.isSuccess() && evt.response() != null && evt.response().isSuccess()) {
            mergeData(evt.response().getResult());
        }
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Reuses the same request as the first load, so its response goes through monitorListEvent
        // too.
        loadMonitorList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The device is the list's item at the position (the row's tag is its view holder). Rows
        // without a DeviceBean are ignored.
        Object obj = adapterView.getItemAtPosition(position);
        if (null != obj && obj instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) obj;
            // Offline devices only get a toast. No call screen is opened for them.
            if (!deviceBean.isOnline()) {
                ToastUtil.showResId(this, R.string.monitorListAct_not_on_line_failed);
            } else {
                Intent i = new Intent(MonitorListActivity.this, MonitorCallingActivity.class);
                i.putExtra("device", deviceBean);
                startActivity(i);
            }
        }
    }
}
