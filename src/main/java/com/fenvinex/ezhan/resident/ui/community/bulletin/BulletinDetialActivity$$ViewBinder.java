/*
 * Binds the bulletin detail screen's content text view after the parent binder has bound its own
 * views. bind looks the view up by id and casts it into mTViewContent, and unbind calls the parent
 * first and then clears that field.
 */
package com.fenvinex.ezhan.resident.ui.community.bulletin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class BulletinDetialActivity$$ViewBinder<T extends BulletinDetialActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks this id, so the inflated layout must contain
    // bulletinDetailActTViewContent.
    view = finder.findRequiredView(source, R.id.bulletinDetailActTViewContent, "field 'mTViewContent'");
    target.mTViewContent = finder.castView(view, R.id.bulletinDetailActTViewContent, "field 'mTViewContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTViewContent = null;
  }
}
