/*
 * Binds PwdUpdateActivity's three password fields by id after the parent's top-bar binding, and
 * wires the update button to onClick through a debouncing listener. unbind clears the same three
 * fields after the parent clears its own. The button gets no field, so it is the only view bound
 * here without one.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class PwdUpdateActivity$$ViewBinder<T extends PwdUpdateActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pwdUpdateActETextOldPwd, "field 'mETextCurPwd'");
    target.mETextCurPwd = finder.castView(view, R.id.pwdUpdateActETextOldPwd, "field 'mETextCurPwd'");
    view = finder.findRequiredView(source, R.id.pwdUpdateActETextNewPwd, "field 'mETextNewPwd'");
    target.mETextNewPwd = finder.castView(view, R.id.pwdUpdateActETextNewPwd, "field 'mETextNewPwd'");
    view = finder.findRequiredView(source, R.id.pwdUpdateActETextConfirmPwd, "field 'mETextConfirmPwd'");
    target.mETextConfirmPwd = finder.castView(view, R.id.pwdUpdateActETextConfirmPwd, "field 'mETextConfirmPwd'");
    // If this id is missing, findRequiredView fails bind with a message naming method 'onClick'.
    view = finder.findRequiredView(source, R.id.pwdUpdateActBtnUpdate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mETextCurPwd = null;
    target.mETextNewPwd = null;
    target.mETextConfirmPwd = null;
  }
}
