/*
 * RecyclerView adapter for the address list, plus the row ViewHolder whose handlers post events on
 * the shared bus. bindItemView copies an AddressBean into a row and shows its default state in the
 * checkbox. removeAddressById drops one bean after a confirmed delete. The row handlers read their
 * AddressBean from the row view's tag; editAddr and deleteAddr do nothing when the tag is absent.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.AddressDeleteEvent;
import com.cynonex.o2o.resident.event.resident.bean.AddressBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.EventBus2;

public class AddressmanagerAdapter extends BaseRecyclerAdapter<AddressmanagerAdapter.ViewHolder, AddressBean> {

	public AddressmanagerAdapter(Context context, List<AddressBean> dataList,
			OnItemClickListener<AddressBean> itemListener) {
		super(context, dataList, itemListener);
	}

	@Override
	public ViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
		View view = inflateView(R.layout.address_manager_item, parent);
		return new ViewHolder(view);
	}

	@Override
	public void bindItemView(ViewHolder holder, AddressBean data, int index) {
		holder.mTViewName.setText(data.getName());
		holder.mTViewPhone.setText(data.getPhone());
		holder.mTViewAddress.setText(data.getAddress());
		// Both branches set the checked state and the text, because a recycled holder keeps
		// whatever the previous row left.
		if (data.isDef()) {
			holder.mCBoxAddressDef.setChecked(true);
			holder.mCBoxAddressDef.setText(R.string.addrManagerItem_address_def);
		} else {
			holder.mCBoxAddressDef.setChecked(false);
			holder.mCBoxAddressDef.setText(R.string.addrMangerItem_address_def_not);
		}
	}

	/**
	 * 删除相应Id的地址
	 * @param addressId
	 */
	public void removeAddressById(String addressId) {
		if (getItemCount() > 0) {
			// Only the first match is removed, and breaking straight after remove stops the
			// for-each from stepping its iterator over the list it just changed.
			for (AddressBean address : getData()) {
				if(address.getAddressId().equals(addressId)) {
					getData().remove(address);
					//notify
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.addrItemTViewName)
		TextView mTViewName;

		@Bind(R.id.addrItemTViewPhone)
		TextView mTViewPhone;

		@Bind(R.id.addrItemTViewAddress)
		TextView mTViewAddress;

		@Bind(R.id.addrItemTViewEdit)
		View mViewEdit;

		@Bind(R.id.addrItemTViewDel)
		View mViewDel;

		@Bind(R.id.addrItemCBoxDef)
		CheckBox mCBoxAddressDef;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		@OnClick(R.id.addrItemCBoxDef)
		public void setDef() {
			// The tap has already toggled the box, so isChecked being true means the user just
			// checked it. Only then is an edit posted, with null name, phone and address and the
			// default flag set.
			if (mCBoxAddressDef.isChecked() && itemView.getTag() != null) {
				AddressBean address = (AddressBean) itemView.getTag();
				// 设为默认地址
				EventBus2.getInstance().post(AddressAddEvent.createAddressEditEvent(
						114L,
						address.getAddressId(), null, null, null, true));
			}
			// 将选中反转
			mCBoxAddressDef.setChecked(mCBoxAddressDef.isChecked() ? false : true);
		}

		@OnClick(R.id.addrItemTViewEdit)
		public void editAddr() {
			if (itemView.getTag() != null) {
				AddressBean address = (AddressBean) itemView.getTag();
				Intent intent = new Intent(itemView.getContext(), AddressAddActivity.class);
				intent.putExtra("addressOpera", 3);  // 编辑地址
				intent.putExtra("address", address);
				itemView.getContext().startActivity(intent);
			}
		}

		@OnClick(R.id.addrItemTViewDel)
		public void deleteAddr() {
			if (itemView.getTag() != null) {
				// The bean travels as the dialog tag and comes back as the first argument of
				// onConfirm.
				final ConfirmDialog dialog = DialogFactory.createConfirmDialog(itemView.getContext(), "确认删除？", itemView.getTag());
				dialog.setCallback(new DialogCallback() {

					@Override
					public void onConfirm(Object tag, Object action) {
						AddressBean address = (AddressBean) tag;
						EventBus2.getInstance().post(AddressDeleteEvent.createAddressDeleteEvent(
								115L,
								address.getAddressId()));
						// The row is not removed here; AddressManagerActivity removes it when a
						// successful delete event comes back.
						dialog.dismiss();
					}

					@Override
					public void onCancel(Object tag) {
					}
				});
				dialog.show();
			}
		}
	}
}
