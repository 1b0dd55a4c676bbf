/*
 * Binds RepairAddActivity's form widgets, error, content and progress views to its fields by id,
 * after the parent binder, and sends clicks on life_repair_submit to submitRepair. Each lookup is
 * required, so a layout without any of these ids fails at bind time, naming the field or method in
 * quotes. unbind sets the same nine fields back to null.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity$$ViewBinder;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitAddr;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitDesc;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitPhone;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitType;

public class RepairAddActivity$$ViewBinder<T extends RepairAddActivity> extends BaseTopbarActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // mErrorView and mContentView are declared as plain View, so they are stored as found. The
    // other views go through castView to their field types, which fails if the layout uses a
    // different view class.
    view = finder.findRequiredView(source, R.id.life_repair_submit_net_error_tip, "field 'mErrorView'");
    target.mErrorView = view;
    view = finder.findRequiredView(source, R.id.life_repair_submit_content, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.life_repair_submit_net_error_try, "field 'mErrorTryView'");
    target.mErrorTryView = finder.castView(view, R.id.life_repair_submit_net_error_try, "field 'mErrorTryView'");
    view = finder.findRequiredView(source, R.id.life_repair_submit_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.life_repair_submit_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.life_repair_submit_type, "field 'mRepairType'");
    target.mRepairType = finder.castView(view, R.id.life_repair_submit_type, "field 'mRepairType'");
    view = finder.findRequiredView(source, R.id.life_repair_submit_desc, "field 'mRepairDescription'");
    target.mRepairDescription = finder.castView(view, R.id.life_repair_submit_desc, "field 'mRepairDescription'");
    view = finder.findRequiredView(source, R.id.life_repair_submit_addr, "field 'mRepairAddr'");
    target.mRepairAddr = finder.castView(view, R.id.life_repair_submit_addr, "field 'mRepairAddr'");
    view = finder.findRequiredView(source, R.id.life_repair_submit_phone, "field 'mRepairPhone'");
    target.mRepairPhone = finder.castView(view, R.id.life_repair_submit_phone, "field 'mRepairPhone'");
    view = finder.findRequiredView(source, R.id.life_repair_submit_name_edi, "field 'mRepairName'");
    target.mRepairName = finder.castView(view, R.id.life_repair_submit_name_edi, "field 'mRepairName'");
    // The submit button is looked up only to attach a listener, and no field keeps it.
    view = finder.findRequiredView(source, R.id.life_repair_submit, "method 'submitRepair'");
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled
    // on the main thread, so a quick double tap calls submitRepair once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.submitRepair();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on the submit
    // button.
    super.unbind(target);

    target.mErrorView = null;
    target.mContentView = null;
    target.mErrorTryView = null;
    target.mProgressBar = null;
    target.mRepairType = null;
    target.mRepairDescription = null;
    target.mRepairAddr = null;
    target.mRepairPhone = null;
    target.mRepairName = null;
  }
}
