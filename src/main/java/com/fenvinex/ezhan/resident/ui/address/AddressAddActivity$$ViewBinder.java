/*
 * Connects AddressAddActivity's views after the base top-bar binder has run. Each required view is
 * looked up by id in the source and cast into the activity's field. The address box sends editor
 * actions to onEditorAction, and the save button sends debounced clicks to saveAddress. unbind
 * calls the base class first, then clears these six fields.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.view.View;

import com.fenvinex.ezhan.resident.R;

public class AddressAddActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.address.AddressAddActivity> extends com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder<T> {
 @Override 
 public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the inflated layout lacks the id, and its message names the
    // quoted field, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.addrAddActSwitchDef, "field 'mSwitchDefAddr'");
    target.mSwitchDefAddr = finder.castView(view, R.id.addrAddActSwitchDef, "field 'mSwitchDefAddr'");
    view = finder.findRequiredView(source, R.id.addrAddActDefLayout, "field 'mViewDefLayout'");
    target.mViewDefLayout = view;
    view = finder.findRequiredView(source, R.id.addrAddActETextName, "field 'mETextName'");
    target.mETextName = finder.castView(view, R.id.addrAddActETextName, "field 'mETextName'");
    view = finder.findRequiredView(source, R.id.addrAddActETextPhone, "field 'mETextPhone'");
    target.mETextPhone = finder.castView(view, R.id.addrAddActETextPhone, "field 'mETextPhone'");
    // This one view backs both a field and a listener, so its description names both.
    view = finder.findRequiredView(source, R.id.addrAddActETextAddress, "field 'mETextAddress' and method 'onEditorAction'");
    target.mETextAddress = finder.castView(view, R.id.addrAddActETextAddress, "field 'mETextAddress'");
    ((android.widget.TextView) view).setOnEditorActionListener(
      new android.widget.TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          android.widget.TextView p0,
          int p1,
          android.view.KeyEvent p2
        ) {
          return target.onEditorAction(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.addrAddActBtnSave, "field 'mBtnAddressSave' and method 'saveAddress'");
    target.mBtnAddressSave = finder.castView(view, R.id.addrAddActBtnSave, "field 'mBtnAddressSave'");
    // The debouncing listener drops rapid repeat taps, which keeps a quick double tap from posting
    // two save events.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveAddress();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mSwitchDefAddr = null;
    target.mViewDefLayout = null;
    target.mETextName = null;
    target.mETextPhone = null;
    target.mETextAddress = null;
    target.mBtnAddressSave = null;
  }
}
