/*
 * Binds the views and click handlers that AfterSalesActivity declares to their layout ids, after
 * the base binder has handled the top bar. bind looks up each id in the given source, stores the
 * typed view in the matching field and wires click ids to the activity's methods. unbind clears
 * the same fields so the activity no longer holds the views.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class AfterSalesActivity$$ViewBinder<T extends AfterSalesActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description if an id is absent from the layout, so a
   * missing view fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.afterSalesActBtnRefund, "field 'mBtnRefund' and method 'refund'");
    target.mBtnRefund = finder.castView(view, R.id.afterSalesActBtnRefund, "field 'mBtnRefund'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one tap calls refund once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.refund();
        }
      });
    view = finder.findRequiredView(source, R.id.afterSalesActBtnSalesReturn, "field 'mBtnSalesReturn' and method 'salesReturn'");
    target.mBtnSalesReturn = finder.castView(view, R.id.afterSalesActBtnSalesReturn, "field 'mBtnSalesReturn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.salesReturn();
        }
      });
    view = finder.findRequiredView(source, R.id.afterSalesActTViewReason, "field 'mTViewReason' and method 'selectReason'");
    target.mTViewReason = finder.castView(view, R.id.afterSalesActTViewReason, "field 'mTViewReason'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectReason();
        }
      });
    // These three views are bound to fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.afterSalesActETextMoney, "field 'mETextMoney'");
    target.mETextMoney = finder.castView(view, R.id.afterSalesActETextMoney, "field 'mETextMoney'");
    view = finder.findRequiredView(source, R.id.afterSalesActTViewHint, "field 'mTViewHint'");
    target.mTViewHint = finder.castView(view, R.id.afterSalesActTViewHint, "field 'mTViewHint'");
    view = finder.findRequiredView(source, R.id.afterSalesActTViewRemark, "field 'mETextRemark'");
    target.mETextRemark = finder.castView(view, R.id.afterSalesActTViewRemark, "field 'mETextRemark'");
    // The submit button gets no field, only a click handler, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Nulls exactly the six fields set in bind; the submit button had no field.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnRefund = null;
    target.mBtnSalesReturn = null;
    target.mTViewReason = null;
    target.mETextMoney = null;
    target.mTViewHint = null;
    target.mETextRemark = null;
  }
}
