/*
 * Butter Knife binder for ImageShowActivity. After the base top bar binder runs, bind finds each
 * required view by id, casts it and stores it in the matching target field. unbind clears the same
 * four fields. findRequiredView throws if an id is missing from the inflated layout.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class ImageShowActivity$$ViewBinder<T extends ImageShowActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder must run first so the inherited top bar fields are bound before these ones.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.imageShowActVPager, "field 'mVPagerImage'");
    target.mVPagerImage = finder.castView(view, R.id.imageShowActVPager, "field 'mVPagerImage'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.bottom_time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.bottom_time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.bottom_area, "field 'areaText'");
    target.areaText = finder.castView(view, R.id.bottom_area, "field 'areaText'");

  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are nulled after the base unbind so the activity holds no view references once it
    // is unbound.
    target.mVPagerImage = null;
    target.bottomLayout = null;
    target.timeText = null;
    target.areaText = null;

  }
}
