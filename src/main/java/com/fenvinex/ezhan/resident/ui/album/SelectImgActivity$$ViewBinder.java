/*
 * Butter Knife binder for SelectImgActivity. bind stores six views in the target's fields and
 * attaches three debounced click handlers. The folder label opens the folder popup, the preview
 * label opens the preview and the send label finishes the selection. unbind nulls the six fields
 * only.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class SelectImgActivity$$ViewBinder<T extends SelectImgActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bottomContainer, "field 'mBottomContainer'");
    // The bottom container is kept as a plain View with no cast. The activity uses it as the
    // anchor for the folder popup.
    target.mBottomContainer = view;
    view = finder.findRequiredView(source, R.id.folderTextView, "field 'mFolderTextView' and method 'showPopupWindow'");
    target.mFolderTextView = finder.castView(view, R.id.folderTextView, "field 'mFolderTextView'");
    // The listener goes on the same view that was just stored, and its doClick simply calls the
    // target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPopupWindow();
      }
    });
    view = finder.findRequiredView(source, R.id.previewTextView, "field 'mPreviewTextView' and method 'preImags'");
    target.mPreviewTextView = finder.castView(view, R.id.previewTextView, "field 'mPreviewTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.preImags();
      }
    });
    view = finder.findRequiredView(source, R.id.sizeTextView, "field 'mSizeTextView'");
    target.mSizeTextView = finder.castView(view, R.id.sizeTextView, "field 'mSizeTextView'");
    // finishSelectImg is reached from this send label and is also called directly by the
    // activity's item-click handler in the crop and single modes.
    view = finder.findRequiredView(source, R.id.selectImgActTViewSend, "field 'mSendTextView' and method 'finishSelectImg'");
    target.mSendTextView = finder.castView(view, R.id.selectImgActTViewSend, "field 'mSendTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishSelectImg();
      }
    });
    view = finder.findRequiredView(source, R.id.selectImgActRView, "field 'mRViewAlbum'");
    target.mRViewAlbum = finder.castView(view, R.id.selectImgActRView, "field 'mRViewAlbum'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // unbind does not remove the listeners that bind set on the views.
    target.mBottomContainer = null;
    target.mFolderTextView = null;
    target.mPreviewTextView = null;
    target.mSizeTextView = null;
    target.mSendTextView = null;
    target.mRViewAlbum = null;
  }
}
