/*
 * Connects InvitationCreateActivity to its layout on top of the base top-bar binding. It stores
 * the count and time text views in the target, then wires three click targets through debouncing
 * listeners. The count and time rows call onViewClicked with the clicked view, while the create
 * button calls the no-argument overload. Each lookup fails if the layout lacks that id.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class InvitationCreateActivity$$ViewBinder<T extends InvitationCreateActivity> extends BaseTopbarActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.countTextView, "field 'countTextView'");
    target.countTextView = finder.castView(view, R.id.countTextView, "field 'countTextView'");
    view = (View) finder.findRequiredView(source, R.id.timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timeTextView, "field 'timeTextView'");
    view = (View) finder.findRequiredView(source, R.id.invitationCountLayout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.invitationTimeLayout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.createBtn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the two stored text views after the base unbind, so the target holds no view
   * references.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.countTextView = null;
    target.timeTextView = null;
  }
}
