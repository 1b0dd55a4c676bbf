/*
 * Connects FaceAddActivity to its layout after the base top-bar binding has run. It looks up the
 * play button, failing if the layout lacks it, and sends its clicks through a debouncing listener
 * to onPlayButtonClick.
 */
package com.fenvinex.ezhan.resident.ui.community.face;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class FaceAddActivity$$ViewBinder<T extends FaceAddActivity> extends BaseTopbarActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.discover_face_play_btn, "method 'onPlayButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlayButtonClick();
      }
    });
  }

  /**
   * Nothing extra to clear, since this binder stores no view in the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
