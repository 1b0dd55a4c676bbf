/*
 * Binds FakePayActivity's pay-type text and image views and sends clicks on the pay, cancel and
 * fail buttons to its single onClick(View), after the base top-bar binder has bound the shared
 * views.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class FakePayActivity$$ViewBinder<T extends FakePayActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  /**
   * The super call comes first, so the top-bar views are bound before these; findRequiredView
   * throws when an id is missing from the layout, and the quoted label names the field or method
   * in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.text_pay_type, "field 'mTextViewPayType'");
    target.mTextViewPayType = finder.castView(view, R.id.text_pay_type, "field 'mTextViewPayType'");
    view = finder.findRequiredView(source, R.id.imag_pay_type, "field 'mImageViewPayType'");
    target.mImageViewPayType = finder.castView(view, R.id.imag_pay_type, "field 'mImageViewPayType'");
    // The three buttons share one onClick, which tells them apart by view id; the debouncing
    // listener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mTextViewPayType = null;
    target.mImageViewPayType = null;
  }
}
