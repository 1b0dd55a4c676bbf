/*
 * Extends the top-bar activity binder: the parent's views are bound first, then the view pager and
 * tab strip are looked up by id and cast into the activity's fields. unbind clears the parent's
 * fields first, then these two, so the activity stops referencing them.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.PagerSlidingTabStrip;

public class BaseTabActivity$$ViewBinder<T extends BaseTabActivity> extends com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.orderListActVPager, "field 'mVPager'");
    target.mVPager = finder.castView(view, R.id.orderListActVPager, "field 'mVPager'");
    view = finder.findRequiredView(source, R.id.orderListActTabStrip, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.orderListActTabStrip, "field 'mTabStrip'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mVPager = null;
    target.mTabStrip = null;
  }
}
