/*
 * Binds the four views of a photo-square list row into the holder's fields and clears them again.
 * bind looks each view up by id in source, casts it to the field's type and stores it on target;
 * unbind sets the same four fields back to null.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class PhotoSquareHomepageAdapter$ViewHolder$$ViewBinder<T extends PhotoSquareHomepageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row layout lacks this id,
    // so each field below is set once bind returns.
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.iconImageView, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.dateTextView, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.groupTextView, "field 'groupTextView'");
    target.groupTextView = finder.castView(view, R.id.groupTextView, "field 'groupTextView'");
    view = finder.findRequiredView(source, R.id.groupIconView, "field 'groupIconView'");
    target.groupIconView = finder.castView(view, R.id.groupIconView, "field 'groupIconView'");
  }

  @Override
  public void unbind(T target) {
    target.iconImageView = null;
    target.dateTextView = null;
    target.groupTextView = null;
    target.groupIconView = null;
  }
}
