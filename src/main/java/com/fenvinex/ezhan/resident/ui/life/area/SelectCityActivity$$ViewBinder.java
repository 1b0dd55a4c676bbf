/*
 * Looks up the city RecyclerView and the current-location TextView by id in the bound source and
 * stores them in the target activity's two fields, after the base binder has bound its own views.
 * The quoted field name is the description ButterKnife puts in its error when a required view is
 * missing.
 */
package com.fenvinex.ezhan.resident.ui.life.area;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.selectCityActRViewCity, "field 'mRViewCitySelect'");
    target.mRViewCitySelect = finder.castView(view, R.id.selectCityActRViewCity, "field 'mRViewCitySelect'");
    view = finder.findRequiredView(source, R.id.selectCityActTViewCurLocation, "field 'mTViewCurLocation'");
    target.mTViewCurLocation = finder.castView(view, R.id.selectCityActTViewCurLocation, "field 'mTViewCurLocation'");
  }

  @Override public void unbind(T target) {
    // The base binder is released first, then both fields are cleared so the activity no longer
    // holds its views.
    super.unbind(target);

    target.mRViewCitySelect = null;
    target.mTViewCurLocation = null;
  }
}
