/*
 * Binds PickDialog's picker and title views into its fields and sends debounced clicks on the
 * confirm text to onViewClicked. It implements ButterKnife.ViewBinder directly, so there is no
 * base binding to run first; a missing id makes the lookup fail.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.PickerView;

public class PickDialog$$ViewBinder<T extends PickDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.PickerView, "field 'pickerNumber'");
    target.pickerNumber = finder.castView(view, R.id.PickerView, "field 'pickerNumber'");
    view = (View) finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = (View) finder.findRequiredView(source, R.id.confirmTextView, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the two view fields; the confirm click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.pickerNumber = null;
    target.titleTextView = null;
  }
}
