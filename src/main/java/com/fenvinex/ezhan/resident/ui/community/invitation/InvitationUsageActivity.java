/*
 * List screen for arrival records: it keeps the base list setup, sets the text shown when the list
 * is empty, and installs a UsageAdapter built with two null arguments.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import unnamed.UsageAdapter;

public class InvitationUsageActivity extends BaseTopBarListActivity<ArriveRecordBean> {

  private UsageAdapter usageAdapter;

  @Override public void afterInit(Bundle savedInstanceState) {
    super.afterInit(savedInstanceState);
    setEmptyText(R.string.discovery_invitation_usage_empty_tip);
    usageAdapter = new UsageAdapter(this, null, null);
    setAdapter(usageAdapter);
  }
}
