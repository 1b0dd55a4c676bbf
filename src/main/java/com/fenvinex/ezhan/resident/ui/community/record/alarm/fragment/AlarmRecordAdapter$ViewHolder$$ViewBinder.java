/*
 * Fills the five view fields of an AlarmRecordAdapter.ViewHolder from an alarm row layout and
 * clears them on unbind. Each lookup goes through ButterKnife's Finder. findRequiredView fails
 * with the quoted field description when the id is absent from the source, and castView converts
 * the found View to the field's declared type.
 */
package com.fenvinex.ezhan.resident.ui.community.record.alarm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class AlarmRecordAdapter$ViewHolder$$ViewBinder<T extends AlarmRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.locationTextView, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.locationTextView, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.locationTipTextView, "field 'locationTipTextView'");
    target.locationTipTextView = finder.castView(view, R.id.locationTipTextView, "field 'locationTipTextView'");
    view = finder.findRequiredView(source, R.id.typeTextView, "field 'typeTextView'");
    target.typeTextView = finder.castView(view, R.id.typeTextView, "field 'typeTextView'");
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timeTextView, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.typeImageView, "field 'typeImageView'");
    target.typeImageView = finder.castView(view, R.id.typeImageView, "field 'typeImageView'");
  }

  /**
   * Sets every field bound above back to null, so the holder drops its references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.locationTextView = null;
    target.locationTipTextView = null;
    target.typeTextView = null;
    target.timeTextView = null;
    target.typeImageView = null;
  }
}
