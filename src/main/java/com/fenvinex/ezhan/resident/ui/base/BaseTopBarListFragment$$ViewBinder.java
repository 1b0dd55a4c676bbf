/*
 * Wires the top bar views of a BaseTopBarListFragment layout into the fragment's fields after the
 * parent binder has bound the list views, and clears them again on unbind. Each lookup uses
 * findRequiredView, so a layout that lacks any of these ids throws during binding instead of
 * leaving a null field. Clicks on the right button are routed to the fragment's onRightViewClick
 * hook.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class BaseTopBarListFragment$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.base.BaseTopBarListFragment> extends com.fenvinex.ezhan.resident.ui.base.BaseListFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The inherited list views are bound first, and unbind below follows the same parent-first
    // order.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.topbarView, "field 'mTopbarView'");
    target.mTopbarView = view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    // The text after the id only labels the field in the error raised when the view is missing or
    // has the wrong type.
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'mSubtitleTextView'");
    target.mSubtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'mSubtitleTextView'");
    view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.operationContainer, "field 'mOperationContainer'");
    target.mOperationContainer = finder.castView(view, R.id.operationContainer, "field 'mOperationContainer'");
    view = finder.findRequiredView(source, R.id.topbarButtomLine, "field 'topbarButtomLine'");
    target.topbarButtomLine = view;
    view = finder.findRequiredView(source, R.id.topbarRightView, "field 'mRightView' and method 'onRightViewClick'");
    target.mRightView = finder.castView(view, R.id.topbarRightView, "field 'mRightView'");
    // DebouncingOnClickListener drops repeated clicks until the next main-thread frame, then calls
    // the fragment's onRightViewClick hook, which subclasses override.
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
    // Clearing the references lets the discarded view hierarchy be released while the fragment
    // object lives on; the parent clears its own fields first.
    super.unbind(target);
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
