/*
 * Wires PropertyCostsPayActivity's views after the superclass binding. Five text views, the detail
 * ListView and the detail container are found by id and stored in fields. Two views get debounced
 * click listeners: one calls pay() and the other calls toggleDetial with the clicked view. unbind
 * lets the superclass unbind and then clears every stored field; the two click-only views are not
 * stored, so they need no clearing.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class PropertyCostsPayActivity$$ViewBinder<T extends PropertyCostsPayActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, so a missing id fails with the field description given here instead
    // of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPayActTViewDate, "field 'mTViewDate'");
    target.mTViewDate = (TextView) finder.castView(view, R.id.propertyCostsPayActTViewDate, "field 'mTViewDate'");
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPayActTViewCount, "field 'mTViewCount'");
    target.mTViewCount = (TextView) finder.castView(view, R.id.propertyCostsPayActTViewCount, "field 'mTViewCount'");
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPayActTViewIntegralTitle, "field 'mTViewIntegralTitle'");
    target.mTViewIntegralTitle = (TextView) finder.castView(view, R.id.propertyCostsPayActTViewIntegralTitle, "field 'mTViewIntegralTitle'");
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPayActTViewIntegral, "field 'mTViewIntegral'");
    target.mTViewIntegral = (TextView) finder.castView(view, R.id.propertyCostsPayActTViewIntegral, "field 'mTViewIntegral'");
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPayActTViewPay, "field 'mTViewPay'");
    target.mTViewPay = (TextView) finder.castView(view, R.id.propertyCostsPayActTViewPay, "field 'mTViewPay'");
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPayActLViewDetail, "field 'mLViewDetial'");
    target.mLViewDetial = (ListView) finder.castView(view, R.id.propertyCostsPayActLViewDetail, "field 'mLViewDetial'");
    // The detail container is kept as a plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPayActLayoutDetail, "field 'mLayoutDetial'");
    target.mLayoutDetial = view;
    // The pay button is looked up only to attach its listener; no field holds it.
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPayActBtnPay, "method 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPayActTViewDetail, "method 'toggleDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view, the propertyCostsPayActTViewDetail view, to ImageView
        // because toggleDetial takes an ImageView; the strings name the method and argument used
        // in the error message if the cast fails.
        target.toggleDetial(finder.<ImageView>castParam(p0, "doClick", 0, "toggleDetial", 0));
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTViewDate = null;
    target.mTViewCount = null;
    target.mTViewIntegralTitle = null;
    target.mTViewIntegral = null;
    target.mTViewPay = null;
    target.mLViewDetial = null;
    target.mLayoutDetial = null;
  }
}
