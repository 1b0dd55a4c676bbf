/*
 * Copies the divider and title views of a header layout into an AlarmRecordAdapter.GroupViewHolder
 * and nulls them again on unbind. bind must run before the holder's fields are read, and after
 * unbind the holder no longer refers to the views.
 */
package com.fenvinex.ezhan.resident.ui.community.record.alarm.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class AlarmRecordAdapter$GroupViewHolder$$ViewBinder<T extends AlarmRecordAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dividerView, "field 'mViewdivider'");
    target.mViewdivider = view;
    view = finder.findRequiredView(source, R.id.groupTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.groupTextView, "field 'timeTextView'");
  }

  @Override public void unbind(T target) {
    target.mViewdivider = null;
    target.timeTextView = null;
  }
}
