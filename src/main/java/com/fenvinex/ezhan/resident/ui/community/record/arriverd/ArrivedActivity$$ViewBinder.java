/*
 * Binds ArrivedActivity's vertical pager field after the base activity's fields and clears it
 * after them. super.bind and super.unbind run first, so the parent binder handles the inherited
 * top-bar fields.
 */
package com.fenvinex.ezhan.resident.ui.community.record.arriverd;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

public class ArrivedActivity$$ViewBinder<T extends ArrivedActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.arriveActVVPager, "field 'mVVPager'");
    // The explicit cast turns castView's result into the field's VerticalViewPager type.
    target.mVVPager = (VerticalViewPager) finder.castView(view, R.id.arriveActVVPager, "field 'mVVPager'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mVVPager = null;
  }
}
