/*
 * Binds PayTypeDialog's title, count, list and confirm views and connects the confirm text and
 * back image to ok() and close(); it has no base binder to call.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class PayTypeDialog$$ViewBinder<T extends PayTypeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    // rightTextView is bound as a field and also gets the click that confirms the marked pay type.
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mCancelTextView' and method 'ok'");
    target.mCancelTextView = finder.castView(view, R.id.rightTextView, "field 'mCancelTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ok();
      }
    });
    view = finder.findRequiredView(source, R.id.countTextView, "field 'mCountTextView'");
    target.mCountTextView = finder.castView(view, R.id.countTextView, "field 'mCountTextView'");
    view = finder.findRequiredView(source, R.id.dialogRView, "field 'mRViewList'");
    target.mRViewList = finder.castView(view, R.id.dialogRView, "field 'mRViewList'");
    // backImageView has no field; it is only wired to close(), which reports a cancel.
    view = finder.findRequiredView(source, R.id.backImageView, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.close();
      }
    });
  }

  /**
   * Only the four fields are cleared; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mCancelTextView = null;
    target.mCountTextView = null;
    target.mRViewList = null;
  }
}
