/*
 * Adds to the base grid binding a debouncing click listener on the try text view that calls
 * emptyTry on the target; the lookup fails if the layout lacks that id.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarGridActivity$$ViewBinder;

public class InvitationWaveActivity$$ViewBinder<T extends InvitationWaveActivity> extends BaseTopBarGridActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.tryTextView, "method 'emptyTry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.emptyTry();
      }
    });
  }

  /**
   * No field of the target is set here, so only the base unbind runs.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
