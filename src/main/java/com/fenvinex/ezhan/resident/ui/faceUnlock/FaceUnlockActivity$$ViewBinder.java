/*
 * Binds FaceUnlockActivity's views. The top bar and the two containers are stored as plain View
 * fields, and the face image is cast to ImageView. The back, album and camera views get debounced
 * click listeners that call back, openAlbum and takePhoto; these three are looked up but not
 * stored in fields. unbind nulls only the four stored fields and leaves the listeners in place.
 */
package com.fenvinex.ezhan.resident.ui.faceUnlock;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class FaceUnlockActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.faceUnlock.FaceUnlockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faceUnlockTopBar, "field 'faceUnlockTopBar'");
    target.faceUnlockTopBar = view;
    view = finder.findRequiredView(source, R.id.face_unlock_has_img_container, "field 'hasImgContainer'");
    target.hasImgContainer = view;
    view = finder.findRequiredView(source, R.id.face_unlock_no_img_container, "field 'noImgContainer'");
    target.noImgContainer = view;
    view = finder.findRequiredView(source, R.id.face_unlock_face_img, "field 'faceImg'");
    target.faceImg = finder.castView(view, R.id.face_unlock_face_img, "field 'faceImg'");
    // Reusing the local view variable still goes through the required lookup, so a layout lacking
    // this id fails here even though the view only gets a click handler.
    view = finder.findRequiredView(source, R.id.faceUnlockBackImageView, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.face_unlock_open_album, "method 'openAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.face_unlock_open_camera, "method 'takePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.takePhoto();
      }
    });
  }

  @Override public void unbind(T target) {
    target.faceUnlockTopBar = null;
    target.hasImgContainer = null;
    target.noImgContainer = null;
    target.faceImg = null;
  }
}
