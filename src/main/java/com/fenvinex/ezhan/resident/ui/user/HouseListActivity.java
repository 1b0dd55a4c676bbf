/*
 * Lists the resident's houses. A tap switches the active house, a long press deletes a house, and
 * the add button opens HouseAddActivity. All server work goes through EventBus2 with request ids
 * 257 for the list, 258 for bind and add, and 259 for delete. The @Subscribe handlers update the
 * shared houses list and the adapter. A successful delete removes the item locally and then
 * reloads the whole list. A successful bind or add marks the returned house as the logged-in one,
 * and puts it first if it is not already in the list.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDeleteEvent;
import com.cynonex.o2o.resident.event.resident.HouseListEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * 住宅列表页面
 */
public class HouseListActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener,
                                                                     AdapterView.OnItemLongClickListener {
    @Bind(R.id.hoseListActLViewHouse)
    ListView mLViewHouse;

    /**
     * Created in afterInit, so every handler that touches it assumes afterInit has already run.
     */
    private HouseListAdapter houseAdapter;
    private List<HouseBean>  houses;                  // 住宅列表，用户更新界面显示

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initContentView() {
        addContentLayout(R.layout.hose_list_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.houseListAct_title);
        houseAdapter = new HouseListAdapter(this);
        mLViewHouse.setAdapter(houseAdapter);
        mLViewHouse.setOnItemClickListener(this);
        mLViewHouse.setOnItemLongClickListener(this);

        // houseListEvent calls hideLoading first on every outcome, so this indicator is always
        // cleared.
        showLoading();
        loadHouses();
    }

    /**
     * 加载住宅列表
     */
    private void loadHouses() {
        EventBus2.getInstance().post(HouseListEvent.createListEvent(257L));
    }

    /**
     * 填充住宅列表数据
     */
    @Subscribe
    public void houseListEvent(HouseListEvent rsp) {
        hideLoading();
        if (rsp.isSuccess()) {
            // A missing or non-success response counts as an error here. Otherwise the
            // result's houses replace both the local list and the adapter data.
            if (rsp.response() == null || !rsp.response().isSuccess()) {
                ErrorMessageUtil.showResultError(this, rsp, R.string.houseListAct_failed);
            } else {
                houses = rsp.response().getResult().getList();
                houseAdapter.setData(rsp.response().getResult().getList());
                houseAdapter.notifyDataSetChanged();
            }
        } else {
            ErrorMessageUtil.showResultError(this, rsp, R.string.houseListAct_failed);
        }
    }

    /**
     * 删除住宅
     */
    @Subscribe
    public void houseDeleteEvent(HouseDeleteEvent evt) {
        if (evt.isSuccess()) {
            // Unlike houseListEvent, a null response counts as success here, so the house is still
            // removed locally and the list reloaded.
            if (evt.response() != null && !evt.response().isSuccess()) {
                ErrorMessageUtil.showResultError(this, evt, R.string.houseListAct_delete_failed);
            } else {
                // The id comes from the original request, not from the response body.
                removeHouse(evt.request().getHouseId());
                ToastUtil.showResId(this, R.string.houseListAct_delete_success);
                // The reload replaces the local edit with the server's list once houseListEvent
                // arrives.
                loadHouses();
            }
        } else {
            ErrorMessageUtil.showResultError(this, evt, R.string.houseListAct_delete_failed);
        }

    }

    @OnClick(R.id.houseListActBtnAdd)
    public void houseAdd() {
        Intent houseAddIntent = new Intent(this, HouseAddActivity.class);
        startActivity(houseAddIntent);
    }

    /**
     * 对住宅列表进行更新操作
     *
     * @param house 修改的住宅数据
     */
    public void upsertHouse(HouseBean house) {
        // Null input is ignored. Example: with houses [A(login), B], upserting B sets A to false
        // and B to true and adds nothing. Upserting a new C sets both to false and inserts C at
        // index 0, leaving C's own login flag unchanged.
        if (house != null) {
            if (houses == null) {
                houses = new ArrayList<HouseBean>();
            }

            boolean isFound = false;
            for (HouseBean item : houses) {
                // 找到该住宅之后进行激活操作
                if (house.getId().equals(item.getId())) {
                    item.setLogin(true);
                    isFound = true;
                } else {
                    item.setLogin(false);
                }
            }

            if (!isFound) {
                // 本地住宅列表中不存在,将其添加至第一个
                houses.add(0, house);
            }

            houseAdapter.setData(houses);
            houseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除列表中对应的住宅信息
     *
     * @param houseId 住宅id
     */
    public void removeHouse(String houseId) {
        // Nothing happens for an empty id or before any list has loaded. Only the first matching
        // house is removed.
        if (!StringUtils.isEmpty(houseId) && houses != null) {
            for (int i = 0, size = houses.size(); i < size; i++) {
                if (houses.get(i).getId().equals(houseId)) {
                    // The break right after remove keeps the cached size from running past the
                    // shortened list.
                    houses.remove(i);
                    break;
                }
            }
            houseAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void houseAddEvent(HouseAddEvent evt) {
        // Hides the indicator started by onItemClick or by HouseAddActivity. Failures are silent
        // here, and only a successful non-null response updates the list.
        ActionTracker.hideLoading(258);
        if (evt.isSuccess()) {
            if (evt.response() != null && evt.response().isSuccess()) {
                upsertHouse(evt.response().getResult());
            }
        }
    }


    /**
     * 长按删除住宅
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The confirmation names the construction's full name, or the address when there is no
        // construction. The adapter uses the same rule for the subtitle.
        final HouseBean house = (HouseBean) houseAdapter.getItem(i);
        String confirmText = String.format(getString(R.string.houseListAct_delete_confirm),
                                           house.getConstruction() == null ? house.getAddr() : house
                                                   .getConstruction().getFullName());
        final ConfirmDialog dialog = DialogFactory.createConfirmDialog(HouseListActivity.this,
                                                                       confirmText,
                                                                       house);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm(Object tag, Object obj) {
                final HouseBean house = (HouseBean) tag;
                EventBus2.getInstance().post(
                        HouseDeleteEvent.createEvent(259L, house.getId(), 1));
                dialog.dismiss();
            }

            @Override
            public void onCancel(Object obj) {
            }
        });
        dialog.show();

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * 点击记录登陆操作
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Uses id 258 so that houseAddEvent's hideLoading(258) clears this indicator when the bind
        // result arrives.
        ActionTracker.showLoading(this, 258);

        HouseBean house = (HouseBean) houseAdapter.getItem(i);
        // 发起登录请求
        EventBus2.getInstance().post(HouseAddEvent.createHosueBindEvent(258L, house.getId(), 1));
    }
}
