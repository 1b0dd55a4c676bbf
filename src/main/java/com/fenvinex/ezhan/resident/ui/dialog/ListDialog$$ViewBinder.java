/*
 * Wires a ListDialog's views once its layout is in place. bind looks up the title, cancel and list
 * views by resource id in the given source and stores them in the dialog's package-visible fields.
 * It also routes a debounced click on the cancel view to the dialog's cancel method. unbind clears
 * the three fields again.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class ListDialog$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.dialog.ListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    // The looked-up view serves both as the field value and as the click target, so the listener
    // sits on the same view stored in mCancelTextView.
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = finder.castView(view, R.id.rightTextView, "field 'mCancelTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.dialogRView, "field 'mRViewList'");
    target.mRViewList = finder.castView(view, R.id.dialogRView, "field 'mRViewList'");
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mCancelTextView = null;
    target.mRViewList = null;
  }
}
