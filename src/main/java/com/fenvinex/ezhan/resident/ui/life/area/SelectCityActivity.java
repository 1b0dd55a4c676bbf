/*
 * Lets the user pick a city from up to two groups, then opens SelectCommunityActivity with the
 * chosen city and the last known location, and relays that screen's OK result to its own caller.
 * afterInit posts an opened-city request tagged 97. The server reply fills one group and posts a
 * second request for the local list, whose reply fills the other. Every reply rebuilds the adapter
 * through refreshCityList. LocationEvent replies set the address shown at the top. When the
 * citySelect extra is false, the back key and back press do not close the screen.
 */
package com.fenvinex.ezhan.resident.ui.life.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import butterknife.Bind;

import com.cynonex.o2o.resident.event.resident.LocationEvent;
import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.Log2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.EventBus2;
import unnamed.DialogCallback;
import unnamed.CityListAdapter;
import unnamed.DialogFactory;
import unnamed.ActionTracker;
import unnamed.ToastUtil;
import unnamed.ErrorMessageUtil;

/**
 * 
 * 选择地区
 * 
 */
public class SelectCityActivity extends BaseTopbarActivity implements OnItemClickListener {

    @Bind({R.id.selectCityActRViewCity})
    RecyclerView mRViewCitySelect;

    @Bind(R.id.selectCityActTViewCurLocation)
    TextView mTViewCurLocation;

    private CityListAdapter cityAdapter;

    /**
     * Group built from the server reply and titled with selectCityAct_title_3; it stays as before
     * when that reply fails, so it is null until a server reply succeeds.
     */
    private OpenedCityListEvent.GetOpenedCityRespone serverCities;

    /**
     * Group built from the local reply and titled with selectCityAct_title_2.
     */
    private OpenedCityListEvent.GetOpenedCityRespone accessCities;

    /**
     * Set only by a successful LocationEvent; it is forwarded as the "location" extra and is null
     * if no such event has arrived yet.
     */
    LocationEvent.LocationInfo location;

    /**
     * True gives normal back behaviour; false is meant for a screen the user cannot leave without
     * choosing.
     */
    private boolean citySelect = true;

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.select_city_act);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("citySelect")) {
            // Since hasExtra was already checked, the false default applies only if the extra is
            // not a boolean.
            citySelect = intent.getBooleanExtra("citySelect", false);
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.selectCityAct_title);
        // The adapter starts with no data; refreshCityList supplies the groups once replies
        // arrive.
        cityAdapter = new CityListAdapter(this, null, this);
        mRViewCitySelect.setLayoutManager(new LinearLayoutManager(this));
        mRViewCitySelect.setAdapter(cityAdapter);

        // The same tag 97 is used for the loading indicator, the request here, hideLoading and the
        // follow-up local request.
        ActionTracker.showLoading(this, 97);

        // 获取数据
        EventBus2.getInstance().post(OpenedCityListEvent.createGetOpenedCityEvent(97L));
    }

    @Subscribe
    public void locationEvent(LocationEvent event) {
        // Both the event and its response must succeed; any other outcome shows the event's result
        // message as a toast.
        if (event.isSuccess() && event.response().isSuccess()) {
            location = event.response().getResult();
            mTViewCurLocation.setText(location.getAddress());
        } else {
            ToastUtil.showText(this, event.getResult().getResultMessage());
        }
    }

    /**
     * 如果选择了小区，就返回，否则无动作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onItemClick, so an OK from the
        // community screen closes this one with OK as well.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Subscribe
    public void openedCityEvent(OpenedCityListEvent event) {
        // Runs for every reply, server or local, so the indicator is hidden by whichever reply
        // arrives first.
        ActionTracker.hideLoading(97);
        // A reply whose request is not from the server is the local list; it refreshes the view
        // only on success.
        if (!event.request().isFromServer()) {
            if (event.isSuccess()) {
                accessCities = event.response().getResult();
                accessCities.setName(getString(R.string.selectCityAct_title_2));
                refreshCityList();
            } else {
                Log2.error(event.getResult().getResultMessage());
            }
        } else {
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    serverCities = event.response().getResult();
                    serverCities.setName(getString(R.string.selectCityAct_title_3));
                    // The local request is chained only after a successful server reply, so the
                    // local group never loads when the server fails.
                    EventBus2.getInstance().post(OpenedCityListEvent.createGetOpenedCityFromDBEvent(97L));
                } else {
                    ErrorMessageUtil.showResultError(this, event, R.string.selectCityListAct_error);
                }
            } else {
                ErrorMessageUtil.showResultError(this, event, R.string.selectCityListAct_error);
            }
            // Refreshes even on failure, so whatever groups are already held are still shown.
            refreshCityList();
        }
    }

    /**
     * 刷新城市列表
     */
    public void refreshCityList() {
        // Group order is the local group first, then the server group. Example: an empty local
        // list plus a server group gives one group.
        List<OpenedCityListEvent.GetOpenedCityRespone> dataList = new ArrayList<OpenedCityListEvent.GetOpenedCityRespone>();
        if (accessCities != null && accessCities.getCityList() != null && accessCities.getCityList().size() > 0) {
            dataList.add(accessCities);
        }
        // Unlike the local group, the server group is added even when its city list is empty.
        if (serverCities != null) {
            dataList.add(serverCities);
        }
        cityAdapter.setData(dataList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's tag is expected to hold the CityInfo; the position is not used.
        Object obj = view.getTag();
        OpenedCityListEvent.CityInfo cityInfo = (OpenedCityListEvent.CityInfo) obj;
        Intent intent = new Intent(this, SelectCommunityActivity.class);
        intent.putExtra("cityInfo", cityInfo);
        intent.putExtra("location", location);
        this.startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        if (!citySelect) {
            // The dialog only informs. Confirm dismisses it and cancel does nothing, so the
            // activity stays open either way.
            final ShowMsgDialog dialog = DialogFactory.createShowMsgDialog(this, getString(R.string.selectCityAct_hint),
                    null);
            dialog.setCallback(new DialogCallback() {

                @Override
                public void onConfirm(Object tag, Object data) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Object tag) {

                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 未选择城市时，返回键将应用移到后台
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!citySelect) {
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
