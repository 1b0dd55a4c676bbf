/*
 * Wires LoginActivity's layout to its fields and handlers: bind looks up each required view in
 * source through the finder, stores three of them in the activity's fields and attaches listeners
 * that forward text changes, check changes and clicks to the matching activity methods. The base
 * binder runs first so inherited views are bound too, and unbind clears the three fields after the
 * base unbind.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field and
    // method that depend on the view, so the failure says which binding broke; the one view serves
    // both the field and the listener below.
    view = finder.findRequiredView(source, R.id.loginActETextAccount, "field 'mETextAccount' and method 'textChnage'");
    target.mETextAccount = finder.castView(view, R.id.loginActETextAccount, "field 'mETextAccount'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only this callback forwards to the activity; it fires on every edit, programmatic setText
      // calls included, which is how any account change reaches textChnage and empties the
      // password.
      @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        target.textChnage();
      }

      @Override public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

      }

      @Override public void afterTextChanged(final Editable s) {

      }
    });
    view = finder.findRequiredView(source, R.id.loginActETextPwd, "field 'mETextPwd'");
    target.mETextPwd = finder.castView(view, R.id.loginActETextPwd, "field 'mETextPwd'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIViewIcon'");
    target.mIViewIcon = finder.castView(view, R.id.icon, "field 'mIViewIcon'");
    // No field keeps this checkbox; the cast to CompoundButton lets its checked state go straight
    // into togglePwdVisible.
    view = finder.findRequiredView(source, R.id.loginActCBoxPwdVisible, "method 'togglePwdVisible'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        target.togglePwdVisible(isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.loginActBtnLogin, "method 'login'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not post two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View v) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.loginActBtnRegister, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View v) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.loginActBtnForgetPwd, "method 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View v) {
        target.forgetPwd();
      }
    });
    // Both third-party buttons call thirdLoginClick with the clicked view, which picks the
    // platform by the view's id.
    view = finder.findRequiredView(source, R.id.loginActBtnWechatLogin, "method 'thirdLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View v) {
        target.thirdLoginClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loginActBtnQQLogin, "method 'thirdLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(final View v) {
        target.thirdLoginClick(v);
      }
    });
  }

  @Override public void unbind(final T target) {
    super.unbind(target);

    // Only the fields are cleared; the anonymous listeners stay on the views and still reference
    // target.
    target.mETextAccount = null;
    target.mETextPwd = null;
    target.mIViewIcon = null;
  }
}
