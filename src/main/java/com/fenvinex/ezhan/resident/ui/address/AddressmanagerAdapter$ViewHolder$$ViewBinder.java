/*
 * Binds one address row's views into AddressmanagerAdapter.ViewHolder: three text views, the edit
 * and delete links, and the default checkbox. The edit link, delete link and checkbox send
 * debounced clicks to editAddr, deleteAddr and setDef. There is no parent binder to call, and
 * unbind nulls all six fields.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class AddressmanagerAdapter$ViewHolder$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.address.AddressmanagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
 @Override
 public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the row layout lacks the id, and the message names the field.
    view = finder.findRequiredView(source, R.id.addrItemTViewName, "field 'mTViewName'");
    target.mTViewName = finder.castView(view, R.id.addrItemTViewName, "field 'mTViewName'");
    view = finder.findRequiredView(source, R.id.addrItemTViewPhone, "field 'mTViewPhone'");
    target.mTViewPhone = finder.castView(view, R.id.addrItemTViewPhone, "field 'mTViewPhone'");
    view = finder.findRequiredView(source, R.id.addrItemTViewAddress, "field 'mTViewAddress'");
    target.mTViewAddress = finder.castView(view, R.id.addrItemTViewAddress, "field 'mTViewAddress'");
    view = finder.findRequiredView(source, R.id.addrItemTViewEdit, "field 'mViewEdit' and method 'editAddr'");
    target.mViewEdit = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editAddr();
        }
      });
    view = finder.findRequiredView(source, R.id.addrItemTViewDel, "field 'mViewDel' and method 'deleteAddr'");
    target.mViewDel = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.deleteAddr();
        }
      });
    // This is a click listener, not a checked-change listener, so setDef runs after the checkbox
    // has already toggled itself on the tap.
    view = finder.findRequiredView(source, R.id.addrItemCBoxDef, "field 'mCBoxAddressDef' and method 'setDef'");
    target.mCBoxAddressDef = finder.castView(view, R.id.addrItemCBoxDef, "field 'mCBoxAddressDef'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setDef();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTViewName = null;
    target.mTViewPhone = null;
    target.mTViewAddress = null;
    target.mViewEdit = null;
    target.mViewDel = null;
    target.mCBoxAddressDef = null;
  }
}
