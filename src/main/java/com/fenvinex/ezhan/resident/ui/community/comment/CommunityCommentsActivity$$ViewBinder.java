/*
 * Binds the comment screen's send button, input box and character counter on top of the list
 * binder's views. The button gets a click listener that calls sendComment, and each text change in
 * the input calls contentTextChange, so the counter and the button's enabled state follow what is
 * typed. unbind calls the parent first and then nulls all three fields, but it leaves the
 * listeners attached to the views.
 */
package com.fenvinex.ezhan.resident.ui.community.comment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity$$ViewBinder;

public class CommunityCommentsActivity$$ViewBinder<T extends CommunityCommentsActivity> extends BaseTopBarListActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSend' and method 'sendComment'");
    target.mBtnSend = finder.castView(view, R.id.btnSubmit, "field 'mBtnSend'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not post the same comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendComment();
      }
    });
    view = finder.findRequiredView(source, R.id.eTextContent, "field 'mETextContent' and method 'contentTextChange'");
    target.mETextContent = finder.castView(view, R.id.eTextContent, "field 'mETextContent'");
    ( (TextView) view ).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged is forwarded to the activity; the other two callbacks are left empty.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.contentTextChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.eTextContentInputNum, "field 'mTViewInputNum'");
    target.mTViewInputNum = finder.castView(view, R.id.eTextContentInputNum, "field 'mTViewInputNum'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnSend = null;
    target.mETextContent = null;
    target.mTViewInputNum = null;
  }
}
