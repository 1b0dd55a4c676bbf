/*
 * Screen that lists addresses and, when opened with addressOpera 2, returns the tapped address to
 * its caller. afterInit gives the RecyclerView an empty AddressmanagerAdapter and then posts a
 * list request, whose AddressListEvent reply fills the adapter. A successful AddressAddEvent
 * reloads the whole list, while a successful delete event removes one row by id without reloading.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.AddressDeleteEvent;
import com.cynonex.o2o.resident.event.resident.AddressListEvent;
import com.cynonex.o2o.resident.event.resident.bean.AddressBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.List;

import unnamed.ActionTracker;
import unnamed.BaseRecyclerAdapter;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class AddressManagerActivity extends BaseTopbarActivity implements BaseRecyclerAdapter.OnItemClickListener<AddressBean> {

	@Bind(R.id.addrManagerActRViewList)
	RecyclerView mRViewAddress;

	private AddressmanagerAdapter addressAdapter;

	/**
	 * 地址关联的操作类型
	 */
	private int addressOpera = 0;

	@Override
	public void beforeInit(Bundle savedInstanceState) {
		// 读取地址的关联操作类型
		if (getIntent().hasExtra("addressOpera")) {
			this.addressOpera = getIntent().getIntExtra("addressOpera", 0);
		}
	}

	@Override
	public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.address_manager_activity);
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		setTitle(R.string.addrManagerAct_title);
		mRViewAddress.setLayoutManager(new LinearLayoutManager(this));
		// Starts with null data and this activity as the click listener; rows appear only once
		// setAddressData runs.
		addressAdapter = new AddressmanagerAdapter(this, null, this);
		mRViewAddress.setAdapter(addressAdapter);
		loadAddressList();
	}

	/**
	 * 拉取地址列表
	 */
	private void loadAddressList() {
		ActionTracker.showLoading(this, 113);
		EventBus2.getInstance().post(AddressListEvent.createAddressListEvent(113L));
	}

	public void setAddressData(List<AddressBean> addressList) {
		addressAdapter.setData(addressList);
	}

	@Subscribe
	public void addressListEvent(AddressListEvent addListEvent) {
		if (addListEvent.getEventId() == 113L) {
			ActionTracker.hideLoading(113);
			if (addListEvent.isSuccess()) {
				if (addListEvent.response() != null && addListEvent.response().isSuccess()) {
					// The result is a PageResult holding the address list.
					setAddressData(addListEvent.response().getResult().getList());
				} else {
					ErrorMessageUtil.showResultError(this, addListEvent, R.string.addressListAct_error);
				}
			} else {
				ErrorMessageUtil.showResultError(this, addListEvent, R.string.addressListAct_error);
			}
		}
	}

	@Subscribe
	public void addAddressEvent(AddressAddEvent addEvent) {
		// There is no id check here, so any AddressAddEvent carrying a successful response
		// triggers a full reload, whatever its id.
		if (addEvent.isSuccess() && addEvent.response() != null && addEvent.response().isSuccess()) {
			loadAddressList();
		}
	}

	@Subscribe
	public void addressDelEvent(AddressDeleteEvent delEvent) {
		if(delEvent.getEventId() == 115L) {
			ActionTracker.hideLoading(115);
			if (delEvent.isSuccess() && delEvent.response() != null && delEvent.response().isSuccess()) {
				// The removed id comes from the request carried by the event, not from the
				// response.
				String addrId = delEvent.request().getAddresId();
				addressAdapter.removeAddressById(addrId);
				ToastUtil.showResId(this, R.string.addrMangerAct_del_success);
			} else {
				// Concatenating with an empty string turns a null message into the text "null"
				// instead of throwing.
				ToastUtil.showText(this, "" + delEvent.getResult().getResultMessage());
			}
		}
	}

	@Override
	public void onItemClick(int index, AddressBean address) {
		// 选择地址
		if (this.addressOpera == 2) {
			Intent data = new Intent();
			data.putExtra("address", address);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	@OnClick(R.id.addrManagerActBtnAddAddr)
	public void startAddAddrAcitivty() {
		// No addressOpera is passed, so AddressAddActivity keeps its default and runs as an add
		// form. No result is awaited, because the list refreshes from the add event.
		Intent intent = new Intent(this, AddressAddActivity.class);
		startActivity(intent);
	}

}
