/*
 * Butter Knife binder for ConfirmDialog: bind looks up the title, left and right views in source,
 * stores them in the dialog's fields, and wires the left view to cancel() and the right view to
 * ok(); unbind clears the three fields.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

// Generated code from Butter Knife. Do not modify!
public class ConfirmDialog$$ViewBinder<T extends ConfirmDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = finder.castView(view, R.id.leftTextView, "field 'mCancelTextView'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap reaches cancel() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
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

  /**
   * Only the view fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mCancelTextView = null;
    target.mOKTextView = null;
  }
}
