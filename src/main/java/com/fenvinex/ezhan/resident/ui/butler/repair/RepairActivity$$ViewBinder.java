/*
 * Links RepairActivity's pager and tab strip fields to the views repairActVPager and
 * repairActTabStrip after the parent binder has run, and sets both fields back to null in unbind.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;
import com.fenvinex.ezhan.resident.ui.widget.PagerSlidingTabStrip;

public class RepairActivity$$ViewBinder<T extends RepairActivity> extends BaseTopbarActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name if the id is not in the layout, so the
    // layout must contain both views.
    view = finder.findRequiredView(source, R.id.repairActVPager, "field 'mVPagerRepair'");
    target.mVPagerRepair = finder.castView(view, R.id.repairActVPager, "field 'mVPagerRepair'");
    view = finder.findRequiredView(source, R.id.repairActTabStrip, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.repairActTabStrip, "field 'mTabStrip'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mVPagerRepair = null;
    target.mTabStrip = null;
  }
}
