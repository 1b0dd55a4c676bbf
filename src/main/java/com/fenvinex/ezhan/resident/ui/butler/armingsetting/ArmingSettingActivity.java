/*
 * Loads the alarm device's arming modes and its current mode with two requests at once, then lets
 * the resident switch modes behind a password dialog. Replies arrive as EventBus events filtered
 * by event id. currentMode links the two reads, because either may arrive first. A set request
 * carries the chosen item as its tag, and a successful reply moves the highlight to that item.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.cynonex.o2o.resident.event.resident.AlarmSettingGetEvent;
import com.cynonex.o2o.resident.event.resident.AlarmSettingListEvent;
import com.cynonex.o2o.resident.event.resident.ArmingSettingEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import unnamed.ActionTracker;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.TitleDialog;
import unnamed.ToastUtil;

/**
 * 布防设置: the alarm device's arming modes, the one set highlighted. Tapping another mode asks
 * for the device password and sets that mode (the same request the alarm push uses to disarm).
 */
public class ArmingSettingActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener {

    /** Event ids: the set request shares 0x201 with WarmingActivity, the read is 0x202. */
    private static final long EVENT_SET = 0x201L;
    private static final long EVENT_GET = 0x202L;
    /**
     * The mode-list read; only its reply hides the screen's loading state.
     */
    private static final long EVENT_LIST = 0x203L;

    @Bind(R.id.armingSettingGrid)
    GridView mGridView;

    private ArmingSettingAdapter adapter;
    /** The mode the device is in, -1 until it is read. */
    private int currentMode = -1;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.arming_setting_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.armingSettingAct_title);
        // Starts empty; the grid fills when the list reply arrives.
        adapter = new ArmingSettingAdapter(this, new ArrayList<AlarmSettingBean>());
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        // Only the list reply hides this; the current-mode read, whether failed or late, leaves it
        // alone.
        showLoading();
        EventBus2.getInstance().post(AlarmSettingListEvent.createListEvent(EVENT_LIST));
        EventBus2.getInstance().post(AlarmSettingGetEvent.createEvent(EVENT_GET));
    }

    @Subscribe
    public void alarmSettingListEvent(AlarmSettingListEvent event) {
        // Replies from other screens that use the same event type carry other ids and are skipped.
        if (event.getEventId() != EVENT_LIST) {
            return;
        }
        hideLoading();
        // Success needs all four: the event succeeded, a response exists, the response reports
        // success, and it has a result. Any failure shows an error with the general_load_failed
        // text.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                && event.response().getResult() != null) {
            adapter.setList(event.response().getResult());
            // The list may arrive after the current mode; mark it again.
            adapter.selectMode(currentMode);
        } else {
            ErrorMessageUtil.showResultError(this, event, R.string.general_load_failed);
        }
    }

    @Subscribe
    public void alarmSettingGetEvent(AlarmSettingGetEvent event) {
        if (event.getEventId() != EVENT_GET) {
            return;
        }
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                && event.response().getResult() != null) {
            // Stored so that a list arriving later can still be marked.
            currentMode = event.response().getResult().getMode();
            adapter.selectMode(currentMode);
        } else {
            ErrorMessageUtil.showResultError(this, event, R.string.general_load_failed);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final AlarmSettingBean item = adapter.getItem(position);
        // No dialog opens for a null item or for a mode whose isSetting() is true.
        if (item == null || item.isSetting()) {
            return;
        }
        final TitleDialog dialog = DialogFactory.createTitleDialog(getString(R.string.armingSettingAct_dialog_title));
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm(Object tag, Object data) {
                // The dialog is dismissed either way. Only String data, the entered password,
                // sends the request; any other data ends the flow silently.
                dialog.dismiss();
                if (data instanceof String) {
                    // Tracked under EVENT_SET; armingSettingEvent hides it under the same id.
                    ActionTracker.showLoading(ArmingSettingActivity.this, EVENT_SET);
                    // The chosen item goes as the tag, so the reply marks the mode it was for.
                    EventBus2.getInstance().post(ArmingSettingEvent.createEvent(EVENT_SET, item.getMode(), (String) data, item));
                }
            }

            @Override
            public void onCancel(Object tag) {
            }
        });
        dialog.show(getSupportFragmentManager(), "armingPassword");
    }

    @Subscribe
    public void armingSettingEvent(ArmingSettingEvent event) {
        // A reply with this id but no AlarmSettingBean tag is left alone, and its loading is not
        // hidden here.
        if (event.getEventId() != EVENT_SET || !(event.getTag() instanceof AlarmSettingBean)) {
            return;
        }
        ActionTracker.hideLoading(EVENT_SET);
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            AlarmSettingBean item = (AlarmSettingBean) event.getTag();
            // Both the stored mode and the highlight move to the item from the tag, not to a fresh
            // read of the device.
            currentMode = item.getMode();
            adapter.selectAlarmSetting(item);
            ToastUtil.showResId(this, R.string.armingSettingAct_set_success);
        } else {
            ErrorMessageUtil.showResultError(this, event, R.string.armingSettingAct_set_fail);
        }
    }
}
