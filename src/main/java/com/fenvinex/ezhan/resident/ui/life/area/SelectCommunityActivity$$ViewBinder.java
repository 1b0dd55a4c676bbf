/*
 * Looks up the current-location TextView and the community ExpandableListView by id in the bound
 * source and assigns them to the target activity's fields, after the base binder's views. The
 * location id is the same one used by the city screen's layout. unbind clears both fields after
 * the base binder has released its own views.
 */
package com.fenvinex.ezhan.resident.ui.life.area;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class SelectCommunityActivity$$ViewBinder<T extends SelectCommunityActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.selectCityActTViewCurLocation, "field 'mTViewCurLocation'");
    target.mTViewCurLocation = finder.castView(view, R.id.selectCityActTViewCurLocation, "field 'mTViewCurLocation'");
    view = finder.findRequiredView(source, R.id.selectCommunityActELViewCommunity, "field 'mELViewCommunity'");
    target.mELViewCommunity = finder.castView(view, R.id.selectCommunityActELViewCommunity, "field 'mELViewCommunity'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTViewCurLocation = null;
    target.mELViewCommunity = null;
  }
}
