/*
 * Form screen that creates an address, or edits one when launched with addressOpera 3 and an
 * AddressBean extra. beforeInit reads the extras, and afterInit sets the title and fills the form.
 * saveAddress validates the fields and posts an add or edit event on the shared bus. The reply
 * comes back to addressAddEvent, which hides the loading indicator, shows a toast and, on success,
 * finishes with RESULT_OK.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.bean.AddressBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.kyleduo.switchbutton.SwitchButton;

import unnamed.ActionTracker;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewUtil;
import unnamed.ToastUtil;

public class AddressAddActivity extends BaseTopbarActivity {

	@Bind(R.id.addrAddActETextName)
	EditText mETextName;

	@Bind(R.id.addrAddActETextPhone)
	EditText mETextPhone;

	@Bind(R.id.addrAddActETextAddress)
	EditText mETextAddress;

	@Bind(R.id.addrAddActBtnSave)
	Button mBtnAddressSave;

	@Bind(R.id.addrAddActDefLayout)
	View mViewDefLayout;

	@Bind(R.id.addrAddActSwitchDef)
	SwitchButton mSwitchDefAddr;

	/**
	 * 地址关联的操作类型
	 */
	private int addressOpera = 1;

	private AddressBean address;

	@Override
	public void beforeInit(Bundle savedInstanceState) {
		// 读取地址的关联操作类型
		if (getIntent().hasExtra("addressOpera")) {
			this.addressOpera = getIntent().getIntExtra("addressOpera", 1);
		}
		// 编辑页面接收地址数据
		if (getIntent().hasExtra("address")) {
			// If this extra is missing while addressOpera is 3, the title still says edit, but the
			// form stays empty and saving posts an add event.
			this.address = (AddressBean) getIntent().getSerializableExtra("address");
		}
	}

	@Override
	public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.address_add_activity);
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		setTitle(R.string.addrAddAct_title);
		if (this.addressOpera == 3) {
			setTitle(R.string.addrAddAct_edit_title);
			// 填充地址到界面
			fillAddressForm();
		}
	}

	/**
	 * 将地址信息填充到表单中
	 */
	private void fillAddressForm() {
		if (this.address != null) {
			// The switch is set only when the address is already the default, and the default row
			// is then hidden, so the default cannot be switched off here.
			if (this.address.isDef()) {
				mSwitchDefAddr.setCheckedImmediately(this.address.isDef());
				mViewDefLayout.setVisibility(View.GONE);
			}
			TextViewUtil.setTextOrEmpty(mETextName, this.address.getName());
			TextViewUtil.setTextOrEmpty(mETextPhone, this.address.getPhone());
			TextViewUtil.setTextOrEmpty(mETextAddress, this.address.getAddress());
		}
	}

	@OnClick(R.id.addrAddActBtnSave)
	public void saveAddress() {
		if (validateAddressInput()) {
			String name = mETextName.getText().toString().trim();
			String phone = mETextPhone.getText().toString().trim();
			String address = mETextAddress.getText().toString().trim();
			boolean isDef = mSwitchDefAddr.isChecked();

			// The loading indicator is keyed by 114 for both add and edit, matching the single
			// hideLoading(114) in addressAddEvent.
			ActionTracker.showLoading(this, 114);
			if (this.addressOpera == 3 && this.address != null) {
				String addressId = this.address.getAddressId();
				EventBus2.getInstance().post(AddressAddEvent.createAddressEditEvent(
						117L, addressId, name, phone, address, isDef));
			} else {
				EventBus2.getInstance().post(AddressAddEvent.createAddressAddEvent(
						114L, name, phone, address, isDef));

			}
		}
	}

	@Subscribe
	public void addressAddEvent(AddressAddEvent addEvent) {
		// Only the two ids that saveAddress posts are handled; any other AddressAddEvent is left
		// alone.
		if (addEvent.getEventId() == 114L
				|| addEvent.getEventId() == 117L) {
			ActionTracker.hideLoading(114);
			if (addEvent.isSuccess()) {
				if (addEvent.response() != null && addEvent.response().isSuccess()) {
					if (addEvent.isEdit()) {
						ToastUtil.showResId(this, R.string.AddrAddAct_edit_success);
					} else {
						ToastUtil.showResId(this, R.string.AddrAddAct_success);
					}
					setResult(Activity.RESULT_OK);
					finish();
				} else if (addEvent.response() != null
						&& addEvent.response().getErrorCode().contains("WS_SYS_2")) {
					ToastUtil.showResId(this, R.string.msgVerifyAct_failed_account_error);
				} else {
					if (addEvent.isEdit()) {
						ErrorMessageUtil.showResultError(this, addEvent, R.string.addressAddAct_edit_error);
					} else {
						ErrorMessageUtil.showResultError(this, addEvent, R.string.addressAddAct_error);
					}
				}
			} else {
				ErrorMessageUtil.showResultError(this, addEvent, R.string.addressAddAct_error);
			}
		}
	}

	@OnEditorAction(R.id.addrAddActETextAddress)
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// IME action buttons deliver no KeyEvent
		return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}

	/**
	 * 验证地址输入
	 */
	private boolean validateAddressInput() {
		// Checks run in order and stop at the first failure, which shows exactly one toast. They
		// test the raw, untrimmed text, so if the configured phone length is 11, an 11-digit
		// number with a trailing space has length 12 and fails.
		boolean result = false;
		String name = mETextName.getText().toString();
		String phone = mETextPhone.getText().toString();
		String address = mETextAddress.getText().toString();

		if (StringUtils.isEmpty(name)) {
			ToastUtil.showResId(this, R.string.addrAddAct_name_is_empty);
		} else if (StringUtils.isEmpty(phone)) {
			ToastUtil.showResId(this, R.string.addrAddAct_phone_is_empty);
		} else if (phone.length() != getResources().getInteger(R.integer.phone_number_length)) {
			ToastUtil.showResId(this, R.string.addrAddAct_phone_length_error);
		} else if (StringUtils.isEmpty(address)) {
			ToastUtil.showResId(this, R.string.addrAddAct_address_is_empty);
		} else if (address.contains("\n") || address.contains("\r")) { // 禁止输入回车
			ToastUtil.showResId(this, R.string.addrAddAct_address_unsupport_enter_key);
		} else {
			result = true;
		}

		return result;
	}

}
