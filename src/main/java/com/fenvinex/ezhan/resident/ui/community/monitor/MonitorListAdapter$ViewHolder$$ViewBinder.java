/*
 * Finds the four views of a monitor list row by id and stores them in the view holder's fields.
 * unbind clears those fields again.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class MonitorListAdapter$ViewHolder$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.community.monitor.MonitorListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'mIViewImg'");
    target.mIViewImg = finder.castView(view, R.id.iconImageView, "field 'mIViewImg'");
    // The offline layout is kept as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.offlineTextLayout, "field 'mLayoutOffLine'");
    target.mLayoutOffLine = view;
    view = finder.findRequiredView(source, R.id.localTextView, "field 'mTViewMonitorAddr'");
    target.mTViewMonitorAddr = finder.castView(view, R.id.localTextView, "field 'mTViewMonitorAddr'");
    view = finder.findRequiredView(source, R.id.toggleCommonUseImageView, "field 'mIViewToggleCommonUse'");
    target.mIViewToggleCommonUse = finder.castView(view, R.id.toggleCommonUseImageView, "field 'mIViewToggleCommonUse'");
  }

  @Override
  public void unbind(T target) {
    target.mIViewImg = null;
    target.mLayoutOffLine = null;
    target.mTViewMonitorAddr = null;
    target.mIViewToggleCommonUse = null;
  }
}
