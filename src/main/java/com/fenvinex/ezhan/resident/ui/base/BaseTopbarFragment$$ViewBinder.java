/*
 * Connects BaseTopbarFragment's top bar fields to views found by ID in a given source, and clears
 * them again. bind looks up each of the six views as required, so a layout lacking any of these
 * IDs fails at bind time rather than later. unbind nulls the same six fields so the fragment stops
 * referencing the old views.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvinex.ezhan.resident.R;

public class BaseTopbarFragment$$ViewBinder<T extends BaseTopbarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbarView, "field 'mTopbarView'");
    target.mTopbarView = view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    // castView converts the found View to the field's declared type, TextView here; mTopbarView
    // and topbarButtomLine stay plain Views and skip this step.
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'mSubtitleTextView'");
    target.mSubtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'mSubtitleTextView'");
    view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.operationContainer, "field 'mOperationContainer'");
    target.mOperationContainer = finder.castView(view, R.id.operationContainer, "field 'mOperationContainer'");
    view = finder.findRequiredView(source, R.id.topbarButtomLine, "field 'topbarButtomLine'");
    target.topbarButtomLine = view;
  }

  @Override public void unbind(T target) {
    target.mTopbarView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mBackImageView = null;
    target.mOperationContainer = null;
    target.topbarButtomLine = null;
  }
}
