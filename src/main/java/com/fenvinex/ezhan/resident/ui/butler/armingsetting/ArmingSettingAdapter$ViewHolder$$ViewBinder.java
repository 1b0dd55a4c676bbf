/*
 * Copies the two views of an arming-setting list row into the holder's icon and name fields. A row
 * layout missing either id fails with the quoted field name. Unbind clears both fields again.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class ArmingSettingAdapter$ViewHolder$$ViewBinder<T extends ArmingSettingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.IViewIcon, "field 'mIViewIcon'");
    target.mIViewIcon = finder.castView(view, R.id.IViewIcon, "field 'mIViewIcon'");
    view = finder.findRequiredView(source, R.id.TViewName, "field 'mTViewName'");
    target.mTViewName = finder.castView(view, R.id.TViewName, "field 'mTViewName'");
  }

  @Override
  public void unbind(T target) {
    target.mIViewIcon = null;
    target.mTViewName = null;
  }
}
