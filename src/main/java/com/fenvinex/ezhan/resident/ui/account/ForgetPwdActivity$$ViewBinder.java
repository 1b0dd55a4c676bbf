/*
 * Connects the password-reset layout to its activity. bind first lets the superclass binder bind
 * the shared top-bar views, then stores seven views in the activity's fields and routes their
 * events to its handlers. The resend button and the image-code picture are both stored and
 * clickable, while the reset button only has a click handler. The image-code text field reports
 * focus changes to checkImgCode and each text change to imgCodeInputChange. unbind clears the same
 * seven fields and leaves every listener in place.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class ForgetPwdActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.account.ForgetPwdActivity> extends com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.resetPwdActETextAccount, "field 'mETextAccount'");
    target.mETextAccount = finder.castView(view, R.id.resetPwdActETextAccount, "field 'mETextAccount'");
    view = finder.findRequiredView(source, R.id.resetPwdActETextNewPwd, "field 'mETextNewPwd'");
    target.mETextNewPwd = finder.castView(view, R.id.resetPwdActETextNewPwd, "field 'mETextNewPwd'");
    view = finder.findRequiredView(source, R.id.resetPwdActETextMsg, "field 'mETextMsg'");
    target.mETextMsg = finder.castView(view, R.id.resetPwdActETextMsg, "field 'mETextMsg'");
    // The description names both the field and the method, so the error for a missing view lists
    // every binding that needed it.
    view = finder.findRequiredView(source, R.id.resetPwdActBtnReSend, "field 'mBtnReSendMsg' and method 'sendMsg'");
    target.mBtnReSendMsg = finder.castView(view, R.id.resetPwdActBtnReSend, "field 'mBtnReSendMsg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sendMsg();
      }
    });
    // One lookup serves three bindings on the same view; the view is cast to TextView to reach the
    // focus and text listeners.
    view = finder.findRequiredView(source, R.id.resetPwdActETextImgValue, "field 'mETextImgCode', method 'checkImgCode', and method 'imgCodeInputChange'");
    target.mETextImgCode = finder.castView(view, R.id.resetPwdActETextImgValue, "field 'mETextImgCode'");
    ((android.widget.TextView) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        android.view.View p0, 
        boolean p1
      ) {
        target.checkImgCode(p1);
      }
    });
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      // Only onTextChanged forwards, and it passes the whole current text, so imgCodeInputChange
      // can compare the full length on each keystroke.
      @Override public void onTextChanged(
        java.lang.CharSequence p0, 
        int p1, 
        int p2, 
        int p3
      ) {
        target.imgCodeInputChange(p0);
      }
      // The other two TextWatcher callbacks are required by the interface and do nothing.
      @Override public void beforeTextChanged(
        java.lang.CharSequence p0, 
        int p1, 
        int p2, 
        int p3
      ) {
      }
      @Override public void afterTextChanged(
        android.text.Editable p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.resetPwdActIViewImg, "field 'mIViewCodeVerify' and method 'refreshImgCode'");
    target.mIViewCodeVerify = finder.castView(view, R.id.resetPwdActIViewImg, "field 'mIViewCodeVerify'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.refreshImgCode();
      }
    });
    view = finder.findRequiredView(source, R.id.resetPwdActIViewResult, "field 'mIViewCodeResult'");
    target.mIViewCodeResult = finder.castView(view, R.id.resetPwdActIViewResult, "field 'mIViewCodeResult'");
    // The reset button has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.resetPwdActBtnResetPwd, "method 'resetPwd'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.resetPwd();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mETextAccount = null;
    target.mETextNewPwd = null;
    target.mETextMsg = null;
    target.mBtnReSendMsg = null;
    target.mETextImgCode = null;
    target.mIViewCodeVerify = null;
    target.mIViewCodeResult = null;
  }
}
