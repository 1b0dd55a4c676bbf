/*
 * Binds a ShowMsgDialog's title and OK views by resource id from the given source into its fields,
 * and routes a debounced click on the OK view to the dialog's ok method. unbind nulls both fields,
 * after which those fields read as null until bind runs again.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;

public class ShowMsgDialog$$ViewBinder<T extends com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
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

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mOKTextView = null;
  }
}
