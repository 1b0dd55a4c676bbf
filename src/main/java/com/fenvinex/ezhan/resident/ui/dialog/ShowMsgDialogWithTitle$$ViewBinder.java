/*
 * Binds a ShowMsgDialogWithTitle's title, content and OK views by resource id from the given
 * source into its fields, and the finder's required lookup fails if any id is absent. A debounced
 * click on the OK view is routed to the dialog's ok method.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class ShowMsgDialogWithTitle$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialogWithTitle> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.contentTextView, "field 'mContentTextView'");
    view = finder.findRequiredView(source, R.id.rightTextView, "field 'mOKTextView' and method 'ok'");
    target.mOKTextView = finder.castView(view, R.id.rightTextView, "field 'mOKTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ok();
      }
    });
  }

  /**
   * Only the three field references are cleared; the click listener set in bind stays on the OK
   * view.
   */
  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.mOKTextView = null;
  }
}
