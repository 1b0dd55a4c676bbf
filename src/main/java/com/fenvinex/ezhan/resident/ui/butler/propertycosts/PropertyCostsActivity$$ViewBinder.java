/*
 * Wires the property-costs screen's views to the activity after the base top-bar views. Four
 * labels, two layout views and two buttons are stored in fields, and five clickable views forward
 * clicks to the activity's handlers. Unbind clears only the stored fields, so the click listeners
 * stay attached to the views.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class PropertyCostsActivity$$ViewBinder<T extends PropertyCostsActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base binding runs first so the inherited top-bar fields are set before this screen's own
    // views.
    super.bind(finder, target, source);
    View view;
    // Each required lookup throws with the quoted description when the id is missing. A layout
    // lacking any of these views therefore fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.propertyCostsActLayoutBill, "field 'mLayoutBill'");
    target.mLayoutBill = view;
    view = finder.findRequiredView(source, R.id.propertyCostsActLayoutNone, "field 'mLayoutNone'");
    target.mLayoutNone = view;
    view = finder.findRequiredView(source, R.id.propertyCostsActIntegral, "field 'mTViewIntegral'");
    target.mTViewIntegral = finder.castView(view, R.id.propertyCostsActIntegral, "field 'mTViewIntegral'");
    view = finder.findRequiredView(source, R.id.propertyCostsDetialDate, "field 'mTViewDetialDate'");
    target.mTViewDetialDate = finder.castView(view, R.id.propertyCostsDetialDate, "field 'mTViewDetialDate'");
    view = finder.findRequiredView(source, R.id.propertyCostsActTViewTopDate, "field 'mTViewTopDate'");
    target.mTViewTopDate = finder.castView(view, R.id.propertyCostsActTViewTopDate, "field 'mTViewTopDate'");
    view = finder.findRequiredView(source, R.id.propertyCostsActTViewAcosts, "field 'mTViewAccount'");
    target.mTViewAccount = finder.castView(view, R.id.propertyCostsActTViewAcosts, "field 'mTViewAccount'");
    // Both advance buttons are stored in separate fields yet call the same paymentAdvanceOnClick,
    // so either one opens the same screen.
    view = finder.findRequiredView(source, R.id.propertyCostsBtnDetial2, "field 'mBtnPropertyBtn2' and method 'paymentAdvanceOnClick'");
    target.mBtnPropertyBtn2 = finder.castView(view, R.id.propertyCostsBtnDetial2, "field 'mBtnPropertyBtn2'");
    // The debouncing listener ignores clicks arriving in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.paymentAdvanceOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.propertyCostsBtnDetail, "field 'mBtnPropertyBtn1' and method 'paymentAdvanceOnClick'");
    target.mBtnPropertyBtn1 = finder.castView(view, R.id.propertyCostsBtnDetail, "field 'mBtnPropertyBtn1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.paymentAdvanceOnClick();
        }
      });
    // The integral, pay and detail layouts have no fields; they are looked up only to attach their
    // click handlers.
    view = finder.findRequiredView(source, R.id.propertyCostsActLayoutIntegral, "method 'integralOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.integralOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.propertyCostsBtnPay, "method 'pay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.pay();
        }
      });
    view = finder.findRequiredView(source, R.id.propertyCostsActLayoutDetial, "method 'detialOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.detialOnClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The base clears its own fields first, then the eight views stored here are nulled so the
    // activity holds no references to them after unbinding.
    super.unbind(target);
    target.mLayoutBill = null;
    target.mLayoutNone = null;
    target.mTViewIntegral = null;
    target.mTViewDetialDate = null;
    target.mTViewTopDate = null;
    target.mTViewAccount = null;
    target.mBtnPropertyBtn2 = null;
    target.mBtnPropertyBtn1 = null;
  }
}
