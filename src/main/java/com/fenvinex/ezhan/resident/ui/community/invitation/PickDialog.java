/*
 * Dialog with one number picker that serves two choices: showCountPicker loads 1 to 10 and
 * showTimePicker loads 1 to 72, and each sets the title and preselects the given value. On
 * confirm, the selected string goes to onCountPicked or onTimePicked, depending on which title is
 * showing, and the dialog closes. The views exist only after onCreate, so a show method must be
 * called after show().
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ResourceStringUtil;

public class PickDialog extends Dialog {

  @Bind(R.id.PickerView)
  PickerView     pickerNumber;
  @Bind(R.id.titleTextView)
  TextView       titleTextView;
  private PickCallback callback;

  public PickDialog(Context context) {
    super(context, R.style.CustomDialog);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.dialog_pick, null);
    setContentView(view);
    ButterKnife.bind(this, view);

    Window window = getWindow();
    // Width is four fifths of the screen width, for example 864 px on a 1080 px screen; height
    // wraps the content.
    window.setLayout(DensityUtil.getScreenWidth(this.getContext()) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  void showCountPicker(String defalut) {
    List<String> countList = new ArrayList<String>();
    for (int i = 1; i <= 10; i++) {
      countList.add(String.valueOf(i));
    }
    pickerNumber.setData(countList);
    pickerNumber.setDefault(defalut);
    titleTextView.setText(R.string.discovery_invitation_count);
  }

  void showTimePicker(String defalut) {
    List<String> countList = new ArrayList<String>();
    for (int i = 1; i <= 72; i++) {
      countList.add(String.valueOf(i));
    }
    pickerNumber.setData(countList);
    pickerNumber.setDefault(defalut);
    titleTextView.setText(R.string.discovery_invitation_time);
  }

  /**
   * Must be set before the user can confirm, since onViewClicked calls the callback without a null
   * check.
   */
  public void setCallback(PickCallback callback) {
    this.callback = callback;
  }

  @OnClick(R.id.confirmTextView)
  public void onViewClicked() {
    // the title tells which picker is showing
    if (titleTextView.getText().equals(ResourceStringUtil.getString(R.string.discovery_invitation_count))) {
      // Any title other than the count title is treated as the time picker.
      callback.onCountPicked(pickerNumber.getSelectedItem());
    } else {
      callback.onTimePicked(pickerNumber.getSelectedItem());
    }
    dismiss();
  }

  public interface PickCallback {
    void onCountPicked(String count);
    void onTimePicked(String time);
  }
}
