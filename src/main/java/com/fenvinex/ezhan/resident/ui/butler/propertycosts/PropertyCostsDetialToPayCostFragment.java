/*
 * Lists the resident's unpaid property fee bills, newest first, with a header row for each year,
 * and offers one pay button for all of them. lazyLoad posts the list request through EventBus2,
 * and propertyCostsListEvent merges the reply page. The base class then calls onDataLoaded to sort
 * and group the rows, and refresh to fill the adapter and show or hide the button. Tapping a bill
 * opens its monthly detail. Paying opens PropertyCostsPayActivity with request code 2, and on
 * RESULT_OK the first page is requested again.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import unnamed.EventBus2;
import unnamed.ErrorMessageUtil;
import unnamed.PropertyCostsToPayAdapter;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeUtils;

/**
 * 物业费详情-待收费
 */
public class PropertyCostsDetialToPayCostFragment extends BaseListFragment<PropertyCostsBean> {
    @Bind(R.id.btnPay)
    Button mBtnPay;

    /**
     * Created in afterInit; pay and onItemClick read its items.
     */
    private PropertyCostsToPayAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.property_costs_detial_to_pay_cost_fragment;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        setEmptyImage(R.mipmap.ic_proprety_costs_empty);
        setEmptyText(R.string.propertyCostsAct_sub_title_3);
        ((ListView) getRefreshView().getRefreshableView()).setFooterDividersEnabled(false);
        adapter = new PropertyCostsToPayAdapter(getActivity(),false);
        setAdapter(adapter);
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    @OnClick(R.id.btnPay)
    public void pay(){
        Intent intent = new Intent(getActivity(), PropertyCostsPayActivity.class);
        ArrayList<PropertyCostsBean> list = new ArrayList<>();
        // The adapter's items are copied into an ArrayList so the list can go into the intent as a
        // Serializable extra; request code 2 is matched in onActivityResult.
        list.addAll(adapter.getItems());
        intent.putExtra("propertyCostsInfo",list);
        startActivityForResult(intent,2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // List positions are offset by one from adapter items, so position 0 is ignored and
            // position n maps to item n-1; any failure is only printed.
            if (position > 0 && position <= adapter.getCount()) {
                PropertyCostsBean costInfo = adapter.getItem(position-1);
                // Summary rows and year header rows open nothing.
                if (!costInfo.isCount()&&!costInfo.isGroup()){
                    Intent intent = new Intent(getContext(), PropertyCostsMothDetialActivity.class);
                    intent.putExtra("propertyCostsInfo",costInfo);
                    startActivity(intent);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PullToRefreshBase.Mode getMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Event id 4113 tags this request; PropertyCostsPayActivity posts the same id after a
        // payment, so this subscriber handles that reload too.
        EventBus2.getInstance().post(PropertyCostsListEvent.createUnbalancedListEvent(4113L, getPageNo()));
    }

    @Subscribe
    public void propertyCostsListEvent(PropertyCostsListEvent event) {
        if (event.getEventId() == 4113L) {
            // The reply can arrive after the view is gone; without this check the refresh view
            // calls below would run on a destroyed view.
            if (getRefreshView() == null) {
                // 已经销毁
                return;
            }
            getRefreshView().onRefreshComplete();
            hideLoading();
            // If either the transport or the server result fails, the generic load-failed message
            // is shown instead of merging the page.
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                applyPage(event.response().getResult().getPage());
                List<PropertyCostsBean> mData = event.response().getResult().getList();
                mergeData(mData);
            } else {
                ErrorMessageUtil.showResultError(getActivity(), event, R.string.general_load_failed);
            }
        }
    }

    @Override
    public void onDataLoaded(List<PropertyCostsBean> list) {
        super.onDataLoaded(list);
        if (list == null || list.size() == 0) {
            return;
        }

        // Sorts by date, newest first, through an array copy; when either date is null the pair
        // compares equal and keeps its order, because Arrays.sort on objects is stable.
        PropertyCostsBean[] dataArrys = list.toArray(new PropertyCostsBean[list.size()]);
        Arrays.sort(dataArrys, new Comparator<PropertyCostsBean>() {
            @Override
            public int compare(PropertyCostsBean p1, PropertyCostsBean p2) {
                if (p1.getDate() != null && p2.getDate() != null) {
                    return Long.compare(TimeUtils.toMillis(p2.getDate()), TimeUtils.toMillis(p1.getDate()));
                } else {
                    return 0;
                }
            }
        });
        list.clear();
        list.addAll(Arrays.asList(dataArrys));


        // Inserts a header row before the first bill and at each change of year; for example,
        // bills dated 2024, 2024, 2023 become header 2024, two bills, header 2023, one bill. The
        // i++ after each insert steps past the bill that moved down one place.
        PropertyCostsBean groupBean = null;
        Date date = new Date();
        for (int i = 0; i < list.size(); i++) {
            PropertyCostsBean bean = list.get(i);
            if (bean.isCount()) {
                continue;
            }
            if (bean.isGroup()) {
                groupBean = bean;
            } else {
                if (groupBean == null) {
                    groupBean = new PropertyCostsBean();
                    groupBean.setGroupType();
                    groupBean.setDate(bean.getDate());
                    list.add(i, groupBean);
                    i++;
                } else {
                    date.setTime(TimeUtils.toMillis(groupBean.getDate()));
                    String y1 = TimeUtils.format(date, "yyyy");
                    date.setTime(TimeUtils.toMillis(bean.getDate()));
                    String y2 = TimeUtils.format(date, "yyyy");
                    if (!y1.equals(y2)) {
                        groupBean = new PropertyCostsBean();
                        groupBean.setGroupType();
                        groupBean.setDate(bean.getDate());
                        list.add(i, groupBean);
                        i++;
                    }
                }
            }
        }
    }

    @Override
    protected void refresh() {
        // Needs both the adapter and the bound button; before afterInit or after unbinding, this
        // does nothing.
        if (adapter != null&&mBtnPay!=null) {
            adapter.setData(getData());
            adapter.notifyDataSetChanged();
            // 无数据隐藏缴费按钮
            if (adapter.getCount()<=1){
                mBtnPay.setVisibility(View.GONE);
            }
            else{
                mBtnPay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefreshData() {
        // A pull from the top asks for page 0 rather than the current page.
        EventBus2.getInstance().post(PropertyCostsListEvent.createUnbalancedListEvent(4113L, 0));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one pay() uses.
        if (requestCode==2){
            if (resultCode == Activity.RESULT_OK) {
                reloadList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void reloadList() {
        EventBus2.getInstance().post(PropertyCostsListEvent.createUnbalancedListEvent(4113L, 0));
    }
}
