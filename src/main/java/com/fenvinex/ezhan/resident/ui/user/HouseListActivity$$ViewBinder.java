/*
 * Binds HouseListActivity's views after the superclass binding. The list view is found, cast and
 * stored in mLViewHouse, and the add button gets a debouncing listener that calls houseAdd. unbind
 * nulls only mLViewHouse.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class HouseListActivity$$ViewBinder<T extends HouseListActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.hoseListActLViewHouse, "field 'mLViewHouse'");
    // castView fails with the field description if the view with this id is not a ListView.
    target.mLViewHouse = (ListView) finder.castView(view, R.id.hoseListActLViewHouse, "field 'mLViewHouse'");
    view = finder.findRequiredView(source, R.id.houseListActBtnAdd, "method 'houseAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.houseAdd();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLViewHouse = null;
  }
}
