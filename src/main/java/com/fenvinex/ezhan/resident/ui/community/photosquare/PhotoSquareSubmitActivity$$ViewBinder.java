/*
 * Wires the submit screen's views and listeners after the base top-bar binder has run. bind calls
 * super first, then stores the input field, limit label, image grid and submit button on the
 * activity. Every text change of the input goes to inputTextChange and every click of the submit
 * button goes to submit. unbind clears the base fields and these four fields.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;

public class PhotoSquareSubmitActivity$$ViewBinder<T extends PhotoSquareSubmitActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.inputEditText, "field 'mInputEditText' and method 'inputTextChange'");
    target.mInputEditText = finder.castView(view, R.id.inputEditText, "field 'mInputEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.limitTextView, "field 'mLimitTextView'");
    target.mLimitTextView = finder.castView(view, R.id.limitTextView, "field 'mLimitTextView'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.selectImgActTViewSend, "field 'mSubmitTextView' and method 'submit'");
    target.mSubmitTextView = finder.castView(view, R.id.selectImgActTViewSend, "field 'mSubmitTextView'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, which adds to submit's own mUploading guard.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submit();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mInputEditText = null;
    target.mLimitTextView = null;
    target.mGridView = null;
    target.mSubmitTextView = null;
  }
}
