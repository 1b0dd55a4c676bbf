/*
 * Presents an incoming alarm push. The alarm data is read from the launching intent before the
 * layout is built, and an alarm dialog is shown from it. Confirming that dialog opens a second
 * dialog whose confirmed text is posted as an arming-setting request. The reply arrives through
 * changeSetting, which closes the screen on success. Cancelling either dialog, or starting without
 * alarm data, finishes the activity, and a new intent reaching the running activity is re-parsed
 * and refreshes the open alarm dialog in place.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.ArmingSettingEvent;
import com.cynonex.o2o.resident.event.resident.bean.PushAlarmBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.ActionTracker;
import unnamed.AlarmDialog;
import unnamed.BaseActivity;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.PushIntents;
import unnamed.TitleDialog;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description : 推送警报
 */
public class WarmingActivity extends BaseActivity {

    private TitleDialog  armingDialog;
    private AlarmDialog  alarmDialog;
    /**
     * Alarm data from the push. afterInit and updateAlarmDialog finish the screen while it is
     * null, and changeSetting matches replies against this exact object.
     */
    private PushAlarmBean pushAlarm;
    private DialogCallback dialogListener;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        parseIntent();
    }

    /**
     * Only an intent whose pushType extra equals PushIntents.TYPE_ALARM and carries a non-null
     * pushInfo replaces pushAlarm; other types or a missing extra leave it unchanged.
     */
    private void parseIntent() {
        try {
            if (null != getIntent()) {
                if (getIntent().hasExtra("pushType")) {
                    int type = getIntent().getIntExtra("pushType", -1);
                    switch (type) {
                        case PushIntents.TYPE_ALARM:
                            PushAlarmBean mData = (PushAlarmBean) getIntent().getSerializableExtra(
                                    "pushInfo");
                            if (null != mData) {
                                pushAlarm = mData;
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the extras, such as a pushInfo that is not a
            // PushAlarmBean, closes the screen.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent();
        updateAlarmDialog();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.alarm_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        if (pushAlarm == null){
            finish();
        }
        else{
        	  // The first dialog shows only the area as its address, while updateAlarmDialog later
        	  // builds city, community and area on two lines.
        	  String address = pushAlarm.getDetail().getArea(); 
        	  
            alarmDialog = DialogFactory.createAlarmDialog(address, pushAlarm.getDetail().getType().getId(),
                    pushAlarm.getDetail().getType().getName());
            alarmDialog.show(getSupportFragmentManager(), "");
            // Confirm moves on to the arming dialog; cancel closes the activity without changing
            // anything.
            dialogListener = new DialogCallback(){

                @Override
                public void onConfirm(Object tag, Object data) {
                    showArmingDialog();
                }

                @Override
                public void onCancel(Object tag) {
                    finish();
                }
            };
            alarmDialog.setCallback(dialogListener);
        }
    }

    private void updateAlarmDialog(){
        if (pushAlarm == null){
            finish();
        }
        else{
        	 // With no alarm dialog created yet, nothing is refreshed and only pushAlarm has
        	 // changed.
        	 if (alarmDialog != null) {
 	            String address = pushAlarm.getDetail().getCity() + "   " + pushAlarm.getDetail().getCommunity() + "\n" + pushAlarm.getDetail().getArea();
 	            int alarmTypeId = pushAlarm.getDetail().getType().getId();
 	            String alarmTypeName = pushAlarm.getDetail().getType().getName(); 
 	            
 	            alarmDialog.setAddress(address); 
 	            alarmDialog.setAlarmTypeId(alarmTypeId);  
 	            alarmDialog.setAlarmTypeName(alarmTypeName); 	 
 	            alarmDialog.refreshViews();       
            }
        }
    }

    private void showArmingDialog(){
        // The dialog is built once and reused, so later shows keep the same callback.
        if (null == armingDialog){
            armingDialog = DialogFactory.createTitleDialog(getString(R.string.armingSettingAct_dialog_title));
            armingDialog.setCallback(new DialogCallback(){

                @Override
                public void onConfirm(Object tag, Object data) {
                    armingDialog.dismiss();
                    // Null or non-string data only dismisses the dialog: nothing is sent and the
                    // activity stays open.
                    if (null != data && data instanceof String){
                        // The loading key 513 equals the event id, so changeSetting can hide the
                        // indicator by the same key.
                        ActionTracker.showLoading(WarmingActivity.this, 513);
                        EventBus2.getInstance().post(ArmingSettingEvent.createEvent(513L, 0, (String)data,pushAlarm));
                    }

                }

                @Override
                public void onCancel(Object tag) {
                    finish();
                }
            });
        }
        armingDialog.show(getSupportFragmentManager(), "");
    }

    @Subscribe
    public void changeSetting(ArmingSettingEvent event){
        // The tag is compared by reference, so a reply carrying a different alarm object, even one
        // with equal content, is ignored, as are other event ids.
        if (event.getEventId() == 513L && event.getTag() == pushAlarm){
            ActionTracker.hideLoading(513);
            // There are three outcomes. If transport and server both succeed, the alarm dialog is
            // closed, a success toast is shown and the screen finishes. If transport succeeds but
            // the server result fails, the result error or the fallback text is shown and the
            // screen stays. If transport fails, only the fallback toast is shown.
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    if (null != alarmDialog && alarmDialog.isVisible()){
                        alarmDialog.dismiss();
                    }
                    ToastUtil.showResId(WarmingActivity.this, R.string.alarmSettingSet_unset_success);
                    finish();
                } else {
                    ErrorMessageUtil.showResultErrorIgnoringSys(WarmingActivity.this, event, R.string.alarmSettingSet_unset_fail);
                }
            } else {

                ToastUtil.showResId(WarmingActivity.this, R.string.alarmSettingSet_unset_fail);
            }
        }
    }
}
