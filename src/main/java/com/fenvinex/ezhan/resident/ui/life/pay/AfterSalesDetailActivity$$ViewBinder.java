/*
 * Binds the AfterSalesDetailActivity layout after the base top-bar binding. It stores six status
 * panels, the countdown text view and a click handler for the refund button. unbind clears the
 * seven fields that bind set.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class AfterSalesDetailActivity$$ViewBinder<T extends AfterSalesDetailActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The status panels are stored as plain View fields, so no castView step is needed.
    view = finder.findRequiredView(source, R.id.refundWait, "field 'mLayoutRefundWait'");
    target.mLayoutRefundWait = view;
    view = finder.findRequiredView(source, R.id.refundReject, "field 'mLayoutRefundReject'");
    target.mLayoutRefundReject = view;
    view = finder.findRequiredView(source, R.id.refundSuccess, "field 'mLayoutRefundSuccuss'");
    target.mLayoutRefundSuccuss = view;
    view = finder.findRequiredView(source, R.id.refundAgree, "field 'mLayoutRefundAgreee'");
    target.mLayoutRefundAgreee = view;
    view = finder.findRequiredView(source, R.id.refunding, "field 'mLayoutRefunding'");
    target.mLayoutRefunding = view;
    view = finder.findRequiredView(source, R.id.refundClose, "field 'mLayoutRefundClose'");
    target.mLayoutRefundClose = view;
    view = finder.findRequiredView(source, R.id.textViewDate, "field 'mTViewDate'");
    target.mTViewDate = finder.castView(view, R.id.textViewDate, "field 'mTViewDate'");
    // Only a click handler is bound to btnRefund; it has no field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.btnRefund, "method 'refundClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.refundClick();
        }
      });
  }

  /**
   * Clears exactly the seven fields set in bind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLayoutRefundWait = null;
    target.mLayoutRefundReject = null;
    target.mLayoutRefundSuccuss = null;
    target.mLayoutRefundAgreee = null;
    target.mLayoutRefunding = null;
    target.mLayoutRefundClose = null;
    target.mTViewDate = null;
  }
}
