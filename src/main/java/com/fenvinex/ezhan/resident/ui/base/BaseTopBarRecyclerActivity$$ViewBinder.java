/*
 * Binds the pull-to-refresh list, the empty-state container, and its tip image and text from a
 * BaseTopBarRecyclerActivity layout onto its fields, after the parent binder has bound the top bar
 * views, and nulls them on unbind. Each view is required, so a layout missing one of these ids
 * throws while binding.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

public class BaseTopBarRecyclerActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.base.BaseTopBarRecyclerActivity> extends com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'mRefreshView'");
    // castView checks the view against the field's PullToRefreshRecyclerView type, so a view of a
    // different type with this id throws instead of being assigned.
    target.mRefreshView = finder.castView(view, R.id.refreshListView, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.emptyTipImageView, "field 'mEmptyImgView'");
    target.mEmptyImgView = finder.castView(view, R.id.emptyTipImageView, "field 'mEmptyImgView'");
    view = finder.findRequiredView(source, R.id.emptyTipTextView, "field 'mTViewEmptyText'");
    target.mTViewEmptyText = finder.castView(view, R.id.emptyTipTextView, "field 'mTViewEmptyText'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mRefreshView = null;
    target.mEmptyView = null;
    target.mEmptyImgView = null;
    target.mTViewEmptyText = null;
  }
}
