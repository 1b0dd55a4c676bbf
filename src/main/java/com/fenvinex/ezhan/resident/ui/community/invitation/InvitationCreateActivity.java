/*
 * Screen where the user picks a count and a number of hours for a visitor invitation, then returns
 * both to the caller. Clicking either row shows one shared PickDialog set to the matching picker.
 * Its PickCallback methods store the chosen value and refresh the row text. The create button puts
 * both strings into the result Intent under the keys count and time.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

/**
 * 新建访客邀请
 */
public class InvitationCreateActivity extends BaseTopbarActivity implements PickDialog.PickCallback {

  @Bind(R.id.countTextView)
  TextView countTextView;
  @Bind(R.id.timeTextView)
  TextView timeTextView;

  private String       count;
  private String       time;
  private PickDialog   pickDialog;

  /**
   * Both values start as "1", the lowest entry in each picker list.
   */
  @Override public void beforeInit(Bundle savedInstanceState) {
    count = "1";
    time = "1";
  }

  @Override public void initContentView() {
    super.initContentView();
    addContentLayout(R.layout.invitation_create_activity);
  }

  @Override public void afterInit(Bundle savedInstanceState) {
    setTitle(R.string.discovery_new_invitation_title);
    countTextView.setText(String.format(getString(R.string.discovery_invitation_count_value), count));
    timeTextView.setText(String.format(getString(R.string.discovery_invitation_time_value), time));
  }

  @OnClick({ R.id.invitationCountLayout, R.id.invitationTimeLayout })
  public void onViewClicked(View view) {

    if (null == pickDialog) {
      pickDialog = new PickDialog(this);
      pickDialog.setCallback(this);
    }

    // show() comes before the picker setup because the dialog binds its picker and title views in
    // onCreate, which first runs on show; calling showCountPicker earlier would find those views
    // unset.
    pickDialog.show();

    switch (view.getId()) {
      case R.id.invitationCountLayout:
        pickDialog.showCountPicker(count);
        break;
      case R.id.invitationTimeLayout:
        pickDialog.showTimePicker(time);
        break;
      default:
        break;
    }
  }

  @Override public void onCountPicked(String count) {
    this.count = count;
    countTextView.setText(String.format(getString(R.string.discovery_invitation_count_value), count));
  }

  @Override public void onTimePicked(String time) {
    this.time = time;
    timeTextView.setText(String.format(getString(R.string.discovery_invitation_time_value), time));
  }

  @OnClick(R.id.createBtn)
  public void onViewClicked() {
    Bundle param = new Bundle();
    param.putString("count", count);
    param.putString("time", time);
    Intent ret = new Intent();
    ret.putExtras(param);
    // Result code 2050 equals the request code the invitation grid uses to start this screen.
    setResult(2050, ret);
    onBackPressed();
  }
}
