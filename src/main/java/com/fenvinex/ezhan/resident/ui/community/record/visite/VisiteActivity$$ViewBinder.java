/*
 * Binds the activity's vertical pager field after the base class binds its own fields, and on
 * unbind clears that field after the base class clears its own.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

public class VisiteActivity$$ViewBinder<T extends VisiteActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when arriveActVVPager is absent from the source view, so the layout
    // must contain that id.
    view = finder.findRequiredView(source, R.id.arriveActVVPager, "field 'mVVPager'");
    target.mVVPager = finder.castView(view, R.id.arriveActVVPager, "field 'mVVPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mVVPager = null;
  }
}
