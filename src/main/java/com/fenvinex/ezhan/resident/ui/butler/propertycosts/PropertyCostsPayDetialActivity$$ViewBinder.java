/*
 * Wires the pay-detail screen's views and click handlers into the activity's fields and methods,
 * after the base top-bar binder has done its part. bind looks up three layout containers and two
 * text views by id and stores them on the target. It also attaches debounced click listeners that
 * forward to successClick, refreshPayState and payTryAgain. unbind clears only the stored view
 * fields.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class PropertyCostsPayDetialActivity$$ViewBinder<T extends PropertyCostsPayDetialActivity> extends BaseTopbarActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binder runs first, so the inherited top-bar fields are set before this
    // class's own views are resolved.
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.paySuccess, "field 'mLayoutSuccess'");
    target.mLayoutSuccess = view;
    view = (View) finder.findRequiredView(source, R.id.payWait, "field 'mLayoutRefresh'");
    target.mLayoutRefresh = view;
    view = (View) finder.findRequiredView(source, R.id.payFail, "field 'mLayoutFail'");
    target.mLayoutFail = view;
    // One lookup serves both the mTViewRight field and the successClick listener, so the same view
    // is cast and also given the click handler.
    view = (View) finder.findRequiredView(source, R.id.tViewRight, "field 'mTViewRight' and method 'successClick'");
    target.mTViewRight = (TextView) finder.castView(view, R.id.tViewRight, "field 'mTViewRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.successClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.propertyCostsPaySuccesFrgTViewCount, "field 'mTViewCount'");
    target.mTViewCount = (TextView) finder.castView(view, R.id.propertyCostsPaySuccesFrgTViewCount, "field 'mTViewCount'");
    // These two buttons are needed only for their listeners, so no field is assigned. The
    // description string appears in the error ButterKnife raises when the id is missing from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.btnRefreshPayState, "method 'refreshPayState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refreshPayState();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnPayFail, "method 'payTryAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payTryAgain();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listeners set in bind are left on the views.
    target.mLayoutSuccess = null;
    target.mLayoutRefresh = null;
    target.mLayoutFail = null;
    target.mTViewRight = null;
    target.mTViewCount = null;
  }
}
