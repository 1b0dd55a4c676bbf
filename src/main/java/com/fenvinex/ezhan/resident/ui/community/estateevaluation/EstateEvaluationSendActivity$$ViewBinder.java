/*
 * Binds the title, rating bar and comment box of the month evaluation send screen into its fields,
 * after the base binder has run. It wires btnSubmit to submit() through a debouncing listener, and
 * unbind clears the same three fields.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class EstateEvaluationSendActivity$$ViewBinder<T extends EstateEvaluationSendActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tViewTitle, "field 'mTViewTitle'");
    target.mTViewTitle = finder.castView(view, R.id.tViewTitle, "field 'mTViewTitle'");
    // A missing id throws with the quoted field name; a view of the wrong type fails in castView.
    view = finder.findRequiredView(source, R.id.estateEvaluationActRBarStar, "field 'mRBar'");
    target.mRBar = finder.castView(view, R.id.estateEvaluationActRBarStar, "field 'mRBar'");
    view = finder.findRequiredView(source, R.id.estateEvaluationActETextContent, "field 'mETextContent'");
    target.mETextContent = finder.castView(view, R.id.estateEvaluationActETextContent, "field 'mETextContent'");
    // The button must exist in the layout, and a click reaches submit at most once per rapid
    // burst.
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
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

    // The click listener stays on btnSubmit; only the field references are dropped.
    target.mTViewTitle = null;
    target.mRBar = null;
    target.mETextContent = null;
  }
}
