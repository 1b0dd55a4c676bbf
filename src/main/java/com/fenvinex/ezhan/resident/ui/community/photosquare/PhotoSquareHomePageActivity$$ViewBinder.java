/*
 * Binds the homepage activity's grid, account header, three count labels and empty-state views
 * after the parent binder has bound its own views. Each findRequiredView call fails the bind if
 * its id is missing, and castView converts the found view to the field's declared type; mEmptyView
 * is declared as a plain View, so it is assigned without a cast. unbind nulls all nine fields
 * after the parent has unbound its own.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class PhotoSquareHomePageActivity$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.community.photosquare.PhotoSquareHomePageActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.photoSquareHomePageGridView, "field 'mGViewPhotos'");
    target.mGViewPhotos = finder.castView(view, R.id.photoSquareHomePageGridView, "field 'mGViewPhotos'");
    view = finder.findRequiredView(source, R.id.accountCircleView, "field 'mIViewAvatar'");
    target.mIViewAvatar = finder.castView(view, R.id.accountCircleView, "field 'mIViewAvatar'");
    view = finder.findRequiredView(source, R.id.accountTextView, "field 'mTViewUserName'");
    target.mTViewUserName = finder.castView(view, R.id.accountTextView, "field 'mTViewUserName'");
    view = finder.findRequiredView(source, R.id.groupCount, "field 'mTViewGroupCount'");
    target.mTViewGroupCount = finder.castView(view, R.id.groupCount, "field 'mTViewGroupCount'");
    view = finder.findRequiredView(source, R.id.photoCount, "field 'mTViewPhotoCount'");
    target.mTViewPhotoCount = finder.castView(view, R.id.photoCount, "field 'mTViewPhotoCount'");
    view = finder.findRequiredView(source, R.id.likeCount, "field 'mTViewlikeCount'");
    target.mTViewlikeCount = finder.castView(view, R.id.likeCount, "field 'mTViewlikeCount'");
    view = finder.findRequiredView(source, R.id.emptyTipImageView, "field 'mEmptyImageView'");
    target.mEmptyImageView = finder.castView(view, R.id.emptyTipImageView, "field 'mEmptyImageView'");
    view = finder.findRequiredView(source, R.id.emptyTipTextView, "field 'mEmptyTView'");
    target.mEmptyTView = finder.castView(view, R.id.emptyTipTextView, "field 'mEmptyTView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mGViewPhotos = null;
    target.mIViewAvatar = null;
    target.mTViewUserName = null;
    target.mTViewGroupCount = null;
    target.mTViewPhotoCount = null;
    target.mTViewlikeCount = null;
    target.mEmptyImageView = null;
    target.mEmptyTView = null;
    target.mEmptyView = null;
  }
}
