/*
 * Binds the address RecyclerView into AddressManagerActivity after the base top-bar binder runs,
 * and sends debounced clicks on the add button to startAddAddrAcitivty. The button is never stored
 * in a field, so unbind clears only the list field.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.view.View;

import com.fenvinex.ezhan.resident.R;

public class AddressManagerActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.address.AddressManagerActivity> extends com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder<T> {
 @Override 
 public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.addrManagerActRViewList, "field 'mRViewAddress'");
    target.mRViewAddress = finder.castView(view, R.id.addrManagerActRViewList, "field 'mRViewAddress'");
    view = finder.findRequiredView(source, R.id.addrManagerActBtnAddAddr, "method 'startAddAddrAcitivty'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.startAddAddrAcitivty();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mRViewAddress = null;
  }
}
