/*
 * Butter Knife binder for ConfirmWithTitleDialog: bind finds the title, content, left and right
 * views in source and stores each one in the dialog's matching field. It then attaches debounced
 * click listeners, so the left view calls cancel() and the right view calls ok(). unbind nulls the
 * four fields.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

// Generated code from Butter Knife. Do not modify!
public class ConfirmWithTitleDialog$$ViewBinder<T extends ConfirmWithTitleDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    // findRequiredView throws an exception naming the field when the id is absent from the
    // inflated layout, so dialog_confirm_with_title must contain contentView.
    view = finder.findRequiredView(source, R.id.contentView, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.contentView, "field 'mContentTextView'");
    view = finder.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = finder.castView(view, R.id.leftTextView, "field 'mCancelTextView'");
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

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.mCancelTextView = null;
    target.mOKTextView = null;
  }
}
