/*
 * Form for filing a repair request. afterInit fills in name, phone and address from the session
 * account and house, then posts a repair-type request under id 19. repairTypeEvent either loads
 * the type chooser and shows the form, or reports the error and closes the screen. submitRepair
 * checks the fields in a fixed order and posts a RepairCreateEvent under id 24; on success
 * repairCreateEvent returns RESULT_OK to the caller. Picture paths returned as a urls list are
 * added to the description view.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.RepairCreateEvent;
import com.cynonex.o2o.resident.event.resident.RepairTypeBean;
import com.cynonex.o2o.resident.event.resident.RepairTypeEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitAddr;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitDesc;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitPhone;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitType;

import java.util.ArrayList;

import unnamed.ActionTracker;
import unnamed.DensityUtil;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.ResidentSession;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

public class RepairAddActivity extends BaseTopbarActivity {

    @Bind(R.id.life_repair_submit_net_error_tip)
    View mErrorView;

    @Bind(R.id.life_repair_submit_content)
    View mContentView;

    @Bind(R.id.life_repair_submit_net_error_try)
    TextView mErrorTryView;
    @Bind(R.id.life_repair_submit_progress)
    ProgressBar mProgressBar;

    @Bind(R.id.life_repair_submit_type)
    RepairSubmitType mRepairType;

    @Bind(R.id.life_repair_submit_desc)
    RepairSubmitDesc mRepairDescription;

    @Bind(R.id.life_repair_submit_addr)
    RepairSubmitAddr mRepairAddr;

    @Bind(R.id.life_repair_submit_phone)
    RepairSubmitPhone mRepairPhone;

    @Bind(R.id.life_repair_submit_name_edi)
    EditText mRepairName;

    @Override
    public void initContentView() {
        addContentLayout(R.layout.repair_add_activity);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.repair_add_title);
        // The description view is given this activity; image lists returned to onActivityResult
        // below are passed to it.
        mRepairDescription.setActivity(this);


        /**
         * 加载用户相关个人数据，如姓名、手机号、地址
         */
        Account account = ResidentSession.getInstance().getAccount();
        // Account and house may each be null, and each pre-fill is skipped on its own.
        HouseBean house = ResidentSession.getInstance().getHouse();
        if (account != null) {
            mRepairPhone.setReairPhone(account.getPhonenum());
            mRepairName.setText(account.getName());
        }

        if (house != null) {
            // A house with a construction uses the construction's full name as the address;
            // otherwise it uses the house's own addr.
            mRepairAddr.setRepairAddr(house.getConstruction() == null ? house.getAddr() : house.getConstruction().getFullName());
        }

        loadRepairTypes();
    }

    public void loadRepairTypes() {
        // Uses the base-class loading state, which repairTypeEvent ends. That handler compares no
        // event id, so any RepairTypeEvent reply ends it.
        showLoading();
        EventBus2.getInstance().post(RepairTypeEvent.create(19L));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with a non-empty urls list adds pictures. requestCode is not checked,
        // so any child screen that returns urls adds to the list.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("urls")) {
                    ArrayList<String> imags = data.getStringArrayListExtra("urls");
                    if (imags != null && imags.size() > 0) {
                        mRepairDescription.addPicPaths(imags);
                    }
                }
            }
        }
    }

    @Subscribe
    public void repairTypeEvent(RepairTypeEvent event) {
        hideLoading();
        // A failed event and a failed response both show the error view, report the error and
        // finish. Only a successful response shows the form with the loaded types.
        if (!event.isSuccess()) {
            mErrorView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            ErrorMessageUtil.showResultError(RepairAddActivity.this, event, R.string.request_server_failed);
            finish();
        } else {
            if (event.response().isSuccess()) {
                mRepairType.setRepairTypes(event.response());
                mErrorView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                mErrorView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                ErrorMessageUtil.showResultError(RepairAddActivity.this, event, R.string.request_server_failed);
                finish();
            }
        }
    }

    @OnClick(R.id.life_repair_submit)
    public void submitRepair() {
        // Nothing is posted unless every field passes; validateInput has already shown a toast for
        // the first field that fails.
        if (validateInput()) {
            ActionTracker.showLoading(this, 24);
            // getCurrentItem is non-null here, because validateInput rejects a null type.
            int type = mRepairType.getCurrentItem().getId();
            // Values are trimmed when sent, while validateInput checked them as entered.
            String name = mRepairName.getText().toString().trim();
            String phone = mRepairPhone.getRepairPhone().trim();
            String address = mRepairAddr.getRepairAddr().trim();
            String desc = mRepairDescription.getRepairDesc().trim();
            ArrayList<String> pics = mRepairDescription.getPicPaths();
            EventBus2.getInstance().post(RepairCreateEvent.createEvent(24, type, name, phone, address, desc, pics));
        }
    }

    @Subscribe
    public void repairCreateEvent(RepairCreateEvent event) {
        // Loading key 24 matches the showLoading call in submitRepair.
        ActionTracker.hideLoading(24);
        if (event.isSuccess() && event.response() != null
                && event.response().isSuccess()) {
            ToastUtil.showResId(getBaseContext(), R.string.repairAddAct_submit_success);
            // RESULT_OK tells the caller a repair was created. On failure the form stays open with
            // its input kept.
            setResult(RESULT_OK);
            finish();
        } else {
            ErrorMessageUtil.showResultError(RepairAddActivity.this, event, R.string.repairAddAct_submit_error);
        }
    }

    public boolean validateInput() {
        // Checks run in this order: type, description, phone present, phone format, name, address.
        // The first failure shows its toast and returns false, so each tap shows at most one
        // message. For example, an empty description together with a bad phone reports only the
        // description.
        RepairTypeBean type = mRepairType.getCurrentItem();
        if (type == null) {
            ToastUtil.showResId(getBaseContext(), R.string.repairAddAct_input_type);
        } else if (StringUtils.isEmpty(mRepairDescription.getRepairDesc())) {
            ToastUtil.showResId(getBaseContext(), R.string.repairAddAct_input_desc);
        } else if (StringUtils.isEmpty(mRepairPhone.getRepairPhone())) {
            ToastUtil.showResId(getBaseContext(), R.string.repairAddAct_input_phone);
        } else if (!DensityUtil.isValidPhone(mRepairPhone.getRepairPhone())) {
            ToastUtil.showResId(getBaseContext(), R.string.repairAddAct_input_phone_error);
        } else if (StringUtils.isEmpty(mRepairName.getText().toString())) {
            ToastUtil.showResId(getBaseContext(), R.string.repairAddAct_input_name);
        } else if (StringUtils.isEmpty(mRepairAddr.getRepairAddr())) {
            ToastUtil.showResId(getBaseContext(), R.string.repairAddAct_input_address);
        } else {
            return true;
        }
        return false;
    }
}
