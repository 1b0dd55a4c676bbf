/*
 * Copies the list fragment's required views from source into the target's fields by resource id,
 * casting where a field is narrower than View, and unbind nulls the same fields so the fragment
 * stops referencing the views. Each lookup passes a field label that findRequiredView puts into
 * its error when the id is missing.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshListView;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refreshListView, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mViewLoading'");
    // The loading and empty views are stored as plain View, so no cast is done.
    target.mViewLoading = view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.emptyTipImageView, "field 'mEmptyImgView'");
    target.mEmptyImgView = finder.castView(view, R.id.emptyTipImageView, "field 'mEmptyImgView'");
    view = finder.findRequiredView(source, R.id.emptyTipTextView, "field 'mTViewEmptyText'");
    target.mTViewEmptyText = finder.castView(view, R.id.emptyTipTextView, "field 'mTViewEmptyText'");
  }

  @Override public void unbind(T target) {
    target.mRefreshView = null;
    target.mViewLoading = null;
    target.mEmptyView = null;
    target.mEmptyImgView = null;
    target.mTViewEmptyText = null;
  }
}
