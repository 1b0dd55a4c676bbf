/*
 * Binds the four views of a house list row into HouseListAdapter.ViewHolder: an icon image and
 * three text views, each found by id and cast to its widget type. Unlike the activity binders, it
 * has no superclass binding to call. unbind nulls all four fields.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class HouseListAdapter$ViewHolder$$ViewBinder<T extends HouseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the field description if house_list_item lacks the id, so the
    // row layout must define all four views.
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'mIViewImg'");
    target.mIViewImg = (ImageView) finder.castView(view, R.id.iconImageView, "field 'mIViewImg'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTViewTitle'");
    target.mTViewTitle = (TextView) finder.castView(view, R.id.titleTextView, "field 'mTViewTitle'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'mTViewSubtitle'");
    target.mTViewSubtitle = (TextView) finder.castView(view, R.id.subtitleTextView, "field 'mTViewSubtitle'");
    view = finder.findRequiredView(source, R.id.loginActiveTextView, "field 'mTViewLogin'");
    target.mTViewLogin = (TextView) finder.castView(view, R.id.loginActiveTextView, "field 'mTViewLogin'");
  }

  @Override public void unbind(T target) {
    target.mIViewImg = null;
    target.mTViewTitle = null;
    target.mTViewSubtitle = null;
    target.mTViewLogin = null;
  }
}
