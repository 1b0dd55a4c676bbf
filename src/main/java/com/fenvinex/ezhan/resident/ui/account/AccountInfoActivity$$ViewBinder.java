/*
 * Connects the account-info layout to its activity. bind first runs the superclass binder so the
 * shared top-bar views are bound, then stores three display views in the activity's fields. It
 * also attaches click listeners to five row layouts, which call the activity's handlers for
 * avatar, nickname, invite code, address and phone. unbind reverses only the field assignments and
 * is meant to follow bind on the same target.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class AccountInfoActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.account.AccountInfoActivity> extends com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the description string in its message when the id is absent
    // from source, so a layout missing any of these views stops binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.accountInfoActTViewNiceName, "field 'mTViewNiceName'");
    target.mTViewNiceName = finder.castView(view, R.id.accountInfoActTViewNiceName, "field 'mTViewNiceName'");
    view = finder.findRequiredView(source, R.id.accountInfoActTViewPhone, "field 'mTViewPhone'");
    target.mTViewPhone = finder.castView(view, R.id.accountInfoActTViewPhone, "field 'mTViewPhone'");
    view = finder.findRequiredView(source, R.id.accountInfoActIViewAvatar, "field 'mIViewAvatar'");
    target.mIViewAvatar = finder.castView(view, R.id.accountInfoActIViewAvatar, "field 'mIViewAvatar'");
    view = finder.findRequiredView(source, R.id.accountInfoActLayoutAvatar, "method 'changeAvatar'");
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so fast repeated taps do not call changeAvatar twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.changeAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.accountInfoActLayoutNiceName, "method 'changeNiceName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.changeNiceName();
      }
    });
    view = finder.findRequiredView(source, R.id.accountInfoActLayoutQCode, "method 'qcode'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.qcode();
      }
    });
    view = finder.findRequiredView(source, R.id.accountInfoActLayoutAddressManager, "method 'addressManager'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.addressManager();
      }
    });
    view = finder.findRequiredView(source, R.id.accountInfoActLayoutPhone, "method 'changePhone'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.changePhone();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the three view fields are cleared; the five click listeners stay attached to their
    // layouts and keep referring to the target until those views are released.
    target.mTViewNiceName = null;
    target.mTViewPhone = null;
    target.mIViewAvatar = null;
  }
}
