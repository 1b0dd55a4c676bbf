/*
 * Binds the five text fields of the repair list row holder to views in the row by id and sends
 * clicks on the urge text to the holder's urge method; unbind nulls those fields again.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class RepairUntreatedAdapter$ViewHolder$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.butler.repair.fragment.RepairUntreatedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each id must exist in the row layout, or findRequiredView throws with the quoted description
    // and the holder is not bound.
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.dateTextView, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timeTextView, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.typeTextView, "field 'typeTextView'");
    target.typeTextView = finder.castView(view, R.id.typeTextView, "field 'typeTextView'");
    view = finder.findRequiredView(source, R.id.stateTextView, "field 'stateTextView'");
    target.stateTextView = finder.castView(view, R.id.stateTextView, "field 'stateTextView'");
    view = finder.findRequiredView(source, R.id.urgeTextView, "field 'urgeTextView' and method 'urge'");
    target.urgeTextView = finder.castView(view, R.id.urgeTextView, "field 'urgeTextView'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap posts
    // only one urge event.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.urge();
        }
      });
  }

  /**
   * There is no parent binder here, so only these five fields are cleared, and the click listener
   * stays on the urge view.
   */
  @Override public void unbind(T target) {
    target.dateTextView = null;
    target.timeTextView = null;
    target.typeTextView = null;
    target.stateTextView = null;
    target.urgeTextView = null;
  }
}
