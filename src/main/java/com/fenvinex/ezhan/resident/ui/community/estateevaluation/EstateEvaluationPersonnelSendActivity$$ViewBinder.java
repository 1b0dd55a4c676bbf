/*
 * Binds the views of the personnel send screen into its annotated fields and hooks the submit
 * button up to submit(), after the base binder has handled the shared top-bar views. unbind nulls
 * the same six fields so the activity stops holding them.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;
import com.fenvinex.ezhan.resident.ui.widget.CircleImageView;

public class EstateEvaluationPersonnelSendActivity$$ViewBinder<T extends EstateEvaluationPersonnelSendActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base views are bound first, so this binder only adds the screen's own views.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the inflated layout; the quoted string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.estateEvaluationActETextContent, "field 'mETextContent'");
    // castView casts to the field's declared type, so a layout view of another type fails here
    // with the same description.
    target.mETextContent = finder.castView(view, R.id.estateEvaluationActETextContent, "field 'mETextContent'");
    view = finder.findRequiredView(source, R.id.estateEvalActIViewUserAvatar, "field 'mIViewAvatar'");
    target.mIViewAvatar = finder.castView(view, R.id.estateEvalActIViewUserAvatar, "field 'mIViewAvatar'");
    view = finder.findRequiredView(source, R.id.estateEvalActTviewName, "field 'mTViewName'");
    target.mTViewName = finder.castView(view, R.id.estateEvalActTviewName, "field 'mTViewName'");
    view = finder.findRequiredView(source, R.id.estateEvalActTviewSub, "field 'mTViewSub'");
    target.mTViewSub = finder.castView(view, R.id.estateEvalActTviewSub, "field 'mTViewSub'");
    view = finder.findRequiredView(source, R.id.rBtnViewLick, "field 'mRBtnLick'");
    target.mRBtnLick = finder.castView(view, R.id.rBtnViewLick, "field 'mRBtnLick'");
    view = finder.findRequiredView(source, R.id.rBtnViewUnlick, "field 'mRBtnUnlick'");
    target.mRBtnUnlick = finder.castView(view, R.id.rBtnViewUnlick, "field 'mRBtnUnlick'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap runs submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the submit listener stays on its view.
    target.mETextContent = null;
    target.mIViewAvatar = null;
    target.mTViewName = null;
    target.mTViewSub = null;
    target.mRBtnLick = null;
    target.mRBtnUnlick = null;
  }
}
