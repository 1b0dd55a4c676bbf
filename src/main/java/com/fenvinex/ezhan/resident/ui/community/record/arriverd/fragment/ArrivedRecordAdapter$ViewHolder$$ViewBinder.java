/*
 * Fills the five view fields of an ArrivedRecordAdapter.ViewHolder from an arrival row layout and
 * clears them on unbind. Each field is found with findRequiredView, which fails with the quoted
 * description if the id is absent. castView then converts it to the field's declared type.
 */
package com.fenvinex.ezhan.resident.ui.community.record.arriverd.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class ArrivedRecordAdapter$ViewHolder$$ViewBinder<T extends ArrivedRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings appear only in the failure messages.
    view = finder.findRequiredView(source, R.id.unreadImageView, "field 'unreadImageView'");
    target.unreadImageView = finder.castView(view, R.id.unreadImageView, "field 'unreadImageView'");
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.iconImageView, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.locationTextView, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.locationTextView, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timeTextView, "field 'timeTextView'");
  }

  /**
   * Nulls every field set in bind, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.unreadImageView = null;
    target.iconImageView = null;
    target.contentTextView = null;
    target.locationTextView = null;
    target.timeTextView = null;
  }
}
