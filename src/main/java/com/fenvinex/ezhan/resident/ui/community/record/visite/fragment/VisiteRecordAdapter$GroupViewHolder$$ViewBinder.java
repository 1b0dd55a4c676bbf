/*
 * Fills a group header holder's divider view and date text view from the given source, and nulls
 * both fields on unbind.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class VisiteRecordAdapter$GroupViewHolder$$ViewBinder<T extends VisiteRecordAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The divider is stored as a plain View with no cast, while the text view is cast to TextView;
    // either lookup fails if its id is missing.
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
