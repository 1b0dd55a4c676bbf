/*
 * Binds the fragment's add button after the parent binder has bound the shared top-bar list views,
 * and routes its clicks through a debouncing listener to addPhoto. unbind clears the field after
 * the parent unbinds, so the fragment keeps no reference to the view.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListFragment$$ViewBinder;

public class PhotoSquareFragment$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareFragment> extends BaseTopBarListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails the bind if no view with this id is found under source; the message
    // names the field and method that needed it.
    view = finder.findRequiredView(source, R.id.addImageView, "field 'mViewAdd' and method 'addPhoto'");
    target.mViewAdd = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addPhoto();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mViewAdd = null;
  }
}
