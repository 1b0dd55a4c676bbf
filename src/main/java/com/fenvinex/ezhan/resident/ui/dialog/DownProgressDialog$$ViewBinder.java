/*
 * Butter Knife binder for DownProgressDialog: bind looks up the title, progress bar and message
 * views in source and stores them in the dialog's fields, with no click listeners; unbind sets the
 * three fields back to null.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fenvinex.ezhan.resident.R;

// Generated code from Butter Knife. Do not modify!
public class DownProgressDialog$$ViewBinder<T extends DownProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    // castView checks that the progress view is a NumberProgressBar and throws an exception naming
    // the field if the layout holds another widget type.
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.msg, "field 'mMsgTextView'");
    target.mMsgTextView = finder.castView(view, R.id.msg, "field 'mMsgTextView'");
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mProgressBar = null;
    target.mMsgTextView = null;
  }
}
