/*
 * Binds RegisterActivity's account and password fields after the parent's top-bar binding and
 * sends register-button taps to register through a debouncing listener; unbind clears the two
 * fields after the parent clears its own.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.registerActETextAccount, "field 'mETextAccount'");
    target.mETextAccount = finder.castView(view, R.id.registerActETextAccount, "field 'mETextAccount'");
    view = finder.findRequiredView(source, R.id.registerActETextPwd, "field 'mETextPwd'");
    target.mETextPwd = finder.castView(view, R.id.registerActETextPwd, "field 'mETextPwd'");
    // The button gets no field; a missing id fails bind with a message naming method 'register'.
    view = finder.findRequiredView(source, R.id.registerActBtnRegister, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.register();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mETextAccount = null;
    target.mETextPwd = null;
  }
}
