/*
 * Binds the list activity's views after the top-bar parent binder has bound its own. The
 * pull-to-refresh list, the empty view and its tip image and text are looked up by id in source,
 * cast where the field is narrower than View, and stored on the activity. unbind clears the
 * parent's fields and then these four, so the activity stops referencing the views.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshListView;

public class BaseTopBarListActivity$$ViewBinder<T extends BaseTopBarListActivity> extends com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refreshListView, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.emptyTipImageView, "field 'mEmptyImgView'");
    target.mEmptyImgView = finder.castView(view, R.id.emptyTipImageView, "field 'mEmptyImgView'");
    view = finder.findRequiredView(source, R.id.emptyTipTextView, "field 'mTViewEmptyText'");
    target.mTViewEmptyText = finder.castView(view, R.id.emptyTipTextView, "field 'mTViewEmptyText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRefreshView = null;
    target.mEmptyView = null;
    target.mEmptyImgView = null;
    target.mTViewEmptyText = null;
  }
}
