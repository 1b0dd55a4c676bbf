/*
 * Binds the grid view of ArmingSettingActivity after its top-bar parent's views, and clears it
 * again on unbind.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

/**
 * Butter Knife binding of ArmingSettingActivity (the source holds the binders; no annotation
 * processor runs).
 */
public class ArmingSettingActivity$$ViewBinder<T extends ArmingSettingActivity> extends BaseTopbarActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout lacks the id, and the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.armingSettingGrid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.armingSettingGrid, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mGridView = null;
  }
}
