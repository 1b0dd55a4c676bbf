/*
 * Wires the bind screen's views into a ThirdPartBindActivity and routes their events to it. bind
 * looks up each required view by id, casts it into the matching field and attaches listeners;
 * unbind clears those fields again. The resend button, the captcha image and the bind button all
 * send debounced clicks to the single onClick method, which tells them apart by view id. The
 * image-code field forwards focus changes to checkImgCode and text changes to imgCodeInputChange.
 * The parent binder runs first in both directions, so the base top bar is handled before these
 * views.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class ThirdPartBindActivity$$ViewBinder<T extends ThirdPartBindActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description strings passed below only name the field or method in the error ButterKnife
    // raises when a required view is missing from the layout.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bindActETextAccount, "field 'mETextAccount'");
    target.mETextAccount = finder.castView(view, R.id.bindActETextAccount, "field 'mETextAccount'");
    view = finder.findRequiredView(source, R.id.bindActETextMsg, "field 'mETextMsg'");
    target.mETextMsg = finder.castView(view, R.id.bindActETextMsg, "field 'mETextMsg'");
    view = finder.findRequiredView(source, R.id.bindActBtnReSend, "field 'mBtnReSendMsg' and method 'onClick'");
    target.mBtnReSendMsg = finder.castView(view, R.id.bindActBtnReSend, "field 'mBtnReSendMsg'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on resend reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bindActETextImgValue, "field 'mETextImgCode', method 'checkImgCode', and method 'imgCodeInputChange'");
    target.mETextImgCode = finder.castView(view, R.id.bindActETextImgValue, "field 'mETextImgCode'");
    // Only the new focus flag p1 is forwarded; checkImgCode acts when it is false, that is, when
    // the field loses focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.checkImgCode(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.imgCodeInputChange(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.bindActIViewImg, "field 'mIViewCodeVerify' and method 'onClick'");
    target.mIViewCodeVerify = finder.castView(view, R.id.bindActIViewImg, "field 'mIViewCodeVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bindActIViewResult, "field 'mIViewCodeResult'");
    target.mIViewCodeResult = finder.castView(view, R.id.bindActIViewResult, "field 'mIViewCodeResult'");
    // The bind button has no field in the activity, so only its click listener is attached.
    view = finder.findRequiredView(source, R.id.bindActBtnBind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the six fields are nulled here; the listeners set in bind stay attached to the views
    // themselves.
    super.unbind(target);

    target.mETextAccount = null;
    target.mETextMsg = null;
    target.mBtnReSendMsg = null;
    target.mETextImgCode = null;
    target.mIViewCodeVerify = null;
    target.mIViewCodeResult = null;
  }
}
