/*
 * Connects the title bar of a BaseTopbarActivity layout to the activity. It assigns the bar,
 * title, subtitle, back button, operation container, bottom line, right button and loading view
 * fields, and it hooks the back and right buttons to onBackPressed and onRightViewClick. As the
 * root binder it calls no parent, and unbind clears every field that bind sets.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class BaseTopbarActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbarView, "field 'mTopbarView'");
    target.mTopbarView = view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'mSubtitleTextView'");
    target.mSubtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'mSubtitleTextView'");
    // The id is required, so the lookup throws if the layout lacks it; the label names both the
    // field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView' and method 'onBackPressed'");
    target.mBackImageView = finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
    // The debounced listener drops a quick second tap within the same frame, so the back action
    // does not run twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onBackPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.operationContainer, "field 'mOperationContainer'");
    target.mOperationContainer = finder.castView(view, R.id.operationContainer, "field 'mOperationContainer'");
    view = finder.findRequiredView(source, R.id.topbarButtomLine, "field 'topbarButtomLine'");
    target.topbarButtomLine = view;
    view = finder.findRequiredView(source, R.id.topbarRightView, "field 'mRightView' and method 'onRightViewClick'");
    target.mRightView = finder.castView(view, R.id.topbarRightView, "field 'mRightView'");
    // The right button uses the same debounced routing, to the onRightViewClick hook that
    // subclasses override.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onRightViewClick();
        }
      });
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields makes the activity's null checks on the right button, back button and
    // loading view skip work after unbind.
    target.mTopbarView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mBackImageView = null;
    target.mOperationContainer = null;
    target.topbarButtomLine = null;
    target.mRightView = null;
    target.mLoadingView = null;
  }
}
