/*
 * Butter Knife binder for DownErrorDialog: bind finds the title, left and right views in source
 * and stores them in the dialog's fields. It attaches debounced click listeners that call cancel()
 * for the left view and ok() for the right. unbind nulls the three fields.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

// Generated code from Butter Knife. Do not modify!
public class DownErrorDialog$$ViewBinder<T extends DownErrorDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = finder.castView(view, R.id.leftTextView, "field 'mCancelTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
    // The view variable is reused for each lookup, so each listener is attached right after its
    // own lookup, before the next lookup replaces the variable.
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mOKTextView' and method 'ok'");
    target.mOKTextView = finder.castView(view, R.id.rightTextView, "field 'mOKTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ok();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mCancelTextView = null;
    target.mOKTextView = null;
  }
}
