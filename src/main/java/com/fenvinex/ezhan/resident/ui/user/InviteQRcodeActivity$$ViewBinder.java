/*
 * After the superclass binding, finds the invite QR image view and the address text view and casts
 * them into mIVQrcode and mTViewAddress. unbind clears both fields after the superclass unbinds.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class InviteQRcodeActivity$$ViewBinder<T extends InviteQRcodeActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.apartment_invite_qrcode_img, "field 'mIVQrcode'");
    // castView fails with the field description if the view with this id is not an ImageView.
    target.mIVQrcode = (ImageView) finder.castView(view, R.id.apartment_invite_qrcode_img, "field 'mIVQrcode'");
    view = finder.findRequiredView(source, R.id.mTViewAddress, "field 'mTViewAddress'");
    target.mTViewAddress = (TextView) finder.castView(view, R.id.mTViewAddress, "field 'mTViewAddress'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mIVQrcode = null;
    target.mTViewAddress = null;
  }
}
