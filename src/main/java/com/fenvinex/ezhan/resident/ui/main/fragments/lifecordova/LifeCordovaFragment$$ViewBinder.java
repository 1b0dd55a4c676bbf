/*
 * Generated ButterKnife binder that wires two click handlers onto a LifeCordovaFragment after the
 * base top-bar binder has run. Taps on the title text call titleClick, and taps on the scan icon
 * call startCustomCaptureAcitivty, both through debouncing listeners.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment$$ViewBinder;

public class LifeCordovaFragment$$ViewBinder<T extends LifeCordovaFragment> extends BaseTopbarFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the base fragment's own views are bound before these
    // listeners are attached.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the view must
    // already exist when bind runs.
    view = (View) finder.findRequiredView(source, R.id.titleTextView, "method 'titleClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.titleClick();
        }
      });
    // mIViewScan is not from a layout file; it is the icon that initScanView creates and gives
    // this id.
    view = (View) finder.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.startCustomCaptureAcitivty();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // No fields are bound here, so there is nothing of this class's own to release.
    super.unbind(target);

  }
}
