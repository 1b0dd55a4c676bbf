/*
 * Wires HouseAddActivity's views through ButterKnife after the superclass binding has run. Two
 * views are stored in fields, and two buttons get debouncing click listeners that call qrcodeScan
 * and inputInvitationCode. unbind clears only the two stored fields and leaves the listeners on
 * their views.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class HouseAddActivity$$ViewBinder<T extends HouseAddActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description if the layout has no view with the id, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.apartment_add_qrcode_layout, "field 'ApartmentAddQrcodeLayout'");
    target.ApartmentAddQrcodeLayout = view;
    view = finder.findRequiredView(source, R.id.apartment_add_qrcode_line, "field 'ApartmentAddQrcodeLine'");
    target.ApartmentAddQrcodeLine = view;
    view = finder.findRequiredView(source, R.id.apartment_add_qrcode_btn, "method 'qrcodeScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.qrcodeScan();
      }
    });
    view = finder.findRequiredView(source, R.id.apartment_add_invite_btn, "method 'inputInvitationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.inputInvitationCode();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ApartmentAddQrcodeLayout = null;
    target.ApartmentAddQrcodeLine = null;
  }
}
