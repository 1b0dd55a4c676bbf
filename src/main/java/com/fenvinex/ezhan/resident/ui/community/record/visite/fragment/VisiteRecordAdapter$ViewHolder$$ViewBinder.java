/*
 * Fills the five views of a record row holder, one icon and four text views, from the given
 * source. On unbind it nulls all five fields, so the holder keeps no views afterwards.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class VisiteRecordAdapter$ViewHolder$$ViewBinder<T extends VisiteRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each pair looks up a required id, which fails if the row layout lacks it, and then casts the
    // view to the field's declared type. A layout id placed on the wrong widget class fails at the
    // cast instead.
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.iconImageView, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.locationTextView, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.locationTextView, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.durationTextView, "field 'durationTextView'");
    target.durationTextView = finder.castView(view, R.id.durationTextView, "field 'durationTextView'");
    view = finder.findRequiredView(source, R.id.stateTextView, "field 'stateTextView'");
    target.stateTextView = finder.castView(view, R.id.stateTextView, "field 'stateTextView'");
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timeTextView, "field 'timeTextView'");
  }

  @Override public void unbind(T target) {
    target.iconImageView = null;
    target.locationTextView = null;
    target.durationTextView = null;
    target.stateTextView = null;
    target.timeTextView = null;
  }
}
