/*
 * Connects MsgVerifyActivity's view fields and handlers to its layout. bind looks up each required
 * view by id, casts it into the matching field, and attaches click, focus and text listeners that
 * call back into the activity; unbind clears the same fields. The parent binder runs first in both
 * methods, so top-bar views are handled before this screen's own. findRequiredView fails when an
 * id is absent, so every id here, including the resetPwdAct ones, must exist in the bound layout.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class MsgVerifyActivity$$ViewBinder<T extends MsgVerifyActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.msgVerifyActTextVAccount, "field 'mTextVAccount'");
    target.mTextVAccount = finder.castView(view, R.id.msgVerifyActTextVAccount, "field 'mTextVAccount'");
    view = finder.findRequiredView(source, R.id.msgVerifyActETextMsg, "field 'mETextMsg'");
    target.mETextMsg = finder.castView(view, R.id.msgVerifyActETextMsg, "field 'mETextMsg'");
    view = finder.findRequiredView(source, R.id.msgVerifyActBtnReSend, "field 'mBtnVerifyMsgSend' and method 'resendMsg'");
    target.mBtnVerifyMsgSend = finder.castView(view, R.id.msgVerifyActBtnReSend, "field 'mBtnVerifyMsgSend'");
    // The debouncing listener ignores a repeat click until the main loop re-enables it, so a quick
    // double tap reaches resendMsg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.resendMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.resetPwdActIViewResult, "field 'mIViewCodeResult'");
    target.mIViewCodeResult = finder.castView(view, R.id.resetPwdActIViewResult, "field 'mIViewCodeResult'");
    view = finder.findRequiredView(source, R.id.resetPwdActETextImgValue, "field 'mETextImg', method 'checkImgCode', and method 'imgCodeInputChange'");
    target.mETextImg = finder.castView(view, R.id.resetPwdActETextImgValue, "field 'mETextImg'");
    ((View) view).setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        // Losing focus passes false, which is the case checkImgCode acts on; gaining focus passes
        // true and is ignored there.
        @Override public void onFocusChange(
          View p0,
          boolean p1
        ) {
          target.checkImgCode(p1);
        }
      }
    );
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Each edit hands the whole current text to imgCodeInputChange; the before and after
        // callbacks do nothing.
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.imgCodeInputChange(p0);
        }
        @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
        @Override public void afterTextChanged(
          Editable p0
        ) {
        }
      }
    );
    view = finder.findRequiredView(source, R.id.resetPwdActIViewImg, "field 'mIViewVerify' and method 'refreshImg'");
    target.mIViewVerify = finder.castView(view, R.id.resetPwdActIViewImg, "field 'mIViewVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.refreshImg();
      }
    });
    // The register button has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.msgVerifyActBtnRegisterAndLogin, "method 'registerAndLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.registerAndLogin();
      }
    });
  }

  /**
   * Runs after the parent clears its own fields; no listener is removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTextVAccount = null;
    target.mETextMsg = null;
    target.mBtnVerifyMsgSend = null;
    target.mIViewCodeResult = null;
    target.mETextImg = null;
    target.mIViewVerify = null;
  }
}
