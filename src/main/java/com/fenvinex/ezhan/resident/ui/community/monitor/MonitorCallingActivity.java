/*
 * Runs a video monitoring call to one door device that is passed in the launch intent. afterInit
 * attaches the video fragment to the call parameters and posts a call request. The response
 * handler stores the call, registers this activity for state changes, turns on the microphone and
 * speaker, and starts a one-second timer that shows the elapsed time. Unlock and snapshot requests
 * are posted as events, and their results come back through the subscriber methods. The screen
 * closes when the call ends, an unlock fails, another incoming call arrives or back is pressed.
 * onDestroy stops the timer, detaches the callback and posts a terminate event for the call.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.MonitorNewoutEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSnapshotEvent;
import com.cynonex.o2o.resident.event.resident.MonitorTerminateEvent;
import com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent;
import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;
import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipCallParams;
import com.fenvinex.ezhan.resident.R;

import unnamed.ActionTracker;
import unnamed.BaseActivity;
import unnamed.IncomingCallEvent;
import unnamed.DownloadPaths;
import unnamed.ErrorMessageUtil;
import unnamed.EventBus2;
import unnamed.Log2;
import unnamed.NumberFormatUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewUtil;
import unnamed.ToastUtil;

public class MonitorCallingActivity extends BaseActivity implements EVVoipCall.CallStateCallback {

    @Bind(R.id.monitor_micro)
    CheckBox mCBoxMonitorMicro;
    @Bind(R.id.monitor_speaker)
    CheckBox mCBoxMonitorSpeaker;

    @Bind(R.id.monitor_name)
    TextView mTViewDeviceName;
    @Bind(R.id.monitor_time)
    TextView mTViewMonitorTime;
    @Bind(R.id.monitor_back)
    TextView backTextView;
    /**
     * Stays null until a successful MonitorNewoutEvent. The microphone, speaker and snapshot
     * handlers check it first.
     */
    private EVVoipCall call;
    /**
     * Set in beforeInit from the "device" extra. When it is absent, no call is placed and unlock
     * and snapshot do nothing.
     */
    private DeviceBean device = null;

    /**
     * Seconds shown on screen. It increases by one on each tick.
     */
    private int callDuration = 0;

    /**
     * 时间定时器
     */
    private Handler timerHandler = new Handler() {
        // Pending ticks are removed first so at most one is queued. A message with what 2
        // therefore stops the timer, because nothing is rescheduled. If the time view is null, no
        // next tick is queued either.
        public void handleMessage(Message msg) {
            timerHandler.removeMessages(1);
            if (msg.what != 2) {
                if (null != mTViewMonitorTime) {
                    callDuration++;

                    // Splits seconds into minutes and seconds, for example 125 gives 125/60=2 and
                    // 125%60=5, shown as "02:05". Minutes are not wrapped into hours, so 3600
                    // shows "60:00".
                    mTViewMonitorTime.setText(
                            NumberFormatUtil.formatNumber(callDuration / 60, "00")
                                    + ":"
                                    + NumberFormatUtil.formatNumber(callDuration % 60, "00")
                    );

                    //发送1秒后的消息到消息队列中->->定时器
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    /**
     * The fragment with id cynoNexView. callParams is given it as the display, so the call's video
     * renders there.
     */
    EVVideoView videoView;

    @Bind(R.id.monitor_menu)
    View mControlsLayout;

    @Bind(R.id.monitor_calls)
    View mMonitorInfoLayout;

    EVVoipCallParams callParams;

    /**
     * 开启定时器
     */
    private void startTimer() {
        // Sends the first tick immediately, so the display jumps to 00:01 as soon as the call
        // starts.
        timerHandler.sendEmptyMessage(1);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        timerHandler.removeMessages(1);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent().hasExtra("device")) {
            device = (DeviceBean) getIntent().getSerializableExtra("device");
        }
        // Keeps the screen on while this window is showing, so the display does not sleep during a
        // call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_monitor_calling;
    }

    @Override
    public void afterInit(final Bundle savedInstanceState) {
        videoView = (EVVideoView) getFragmentManager().findFragmentById(R.id.cynoNexView);
        callParams = new EVVoipCallParams();
        callParams.setDisplay(videoView);

        if (null != videoView.getView()) {
            videoView.getView().setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Only ACTION_UP toggles visibility, so one tap shows or hides the controls,
                    // back button and info together. Returning true consumes every touch on the
                    // video.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mControlsLayout.getVisibility() == View.VISIBLE) {
                            mControlsLayout.setVisibility(View.GONE);
                            backTextView.setVisibility(View.GONE);
                            mMonitorInfoLayout.setVisibility(View.GONE);
                        } else {
                            mControlsLayout.setVisibility(View.VISIBLE);
                            backTextView.setVisibility(View.VISIBLE);
                            mMonitorInfoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
            });
        }

        if (null != device) {
            TextViewUtil.setTextOrEmpty(mTViewDeviceName, device.getDeviceAddress());
            // Id 51 tags the request. The callParams passed here carry the video display into the
            // call that the response returns.
            EventBus2.getInstance().post(MonitorNewoutEvent.create(51L, device.getVoipUserName(), callParams));
        }
    }

    @Subscribe
    public void monitorNewOutEvent(MonitorNewoutEvent evt) {
        if (evt.isSuccess()) {
            call = evt.response().getCall();

            // A call that has already ended when it is returned is handled like a later END: the
            // reason is shown and the screen closes, without registering the callback or starting
            // the timer.
            if (call.getCallState() == EVVoipCall.CallState.END) {
                EVVoipCall.EndReason reason = call.getEndReason();
                handleEndReason(reason);
            } else {
                call.setCallStateCallback(MonitorCallingActivity.this);
                call.enableMicrophone(true);
                call.enableSpeaker(true);
                startTimer();
            }

        } else {
            // On failure the error is shown using the result code and a fallback string, and the
            // screen stays open with no call.
            ErrorMessageUtil.showVoipError(this, evt.getResult().getResultCode(), R.string.monitor_error_voip_is_not_connneced);
        }
    }

    /**
     * 其他叫门机进来的可视呼叫，需要关闭本窗口
     */
    @Subscribe
    public void callCommingEvent(IncomingCallEvent evt) {
        finish();
    }

    @Subscribe
    public void monitorUnlockEvent(MonitorUnlockEvent evt) {
        // Handles only responses carrying id 55, the id posted by unlock(). ActionTracker.hideLoading
        // pairs with the showLoading there. A successful unlock keeps the call open, and a failed one
        // closes the screen.
        if (evt.getEventId() == 55L) {
            ActionTracker.hideLoading(55);
            // Success here requires both the event and its response to report success.
            if (evt.isSuccess() && evt.response() != null && evt.response().isSuccess()) {
                ToastUtil.showResId(this, R.string.general_success);
            } else {
                ErrorMessageUtil.showResultErrorIgnoringSys(this, evt, R.string.monitor_error_unlock);
                finish();
            }
        }
    }

    @Subscribe
    public void monitorSnapshotEvent(MonitorSnapshotEvent evt) {
        if (evt.isSuccess()) {
            // The success text is followed directly by the saved file's path from the response.
            ToastUtil.showText(this, getString(R.string.general_save_success_show_path) + evt.response().getFilePath());
        } else {
            Log2.error(evt.getResult().getResultMessage());
            ToastUtil.showText(this, evt.getResult().getResultMessage());
        }
    }


    @OnCheckedChanged(R.id.monitor_micro)
    public void changeMonitorMicro(boolean b) {
        // Toggles made before the call exists only change the checkbox; the call's audio is not
        // affected.
        if (call != null) {
            call.enableMicrophone(b);
        }
    }

    @OnCheckedChanged(R.id.monitor_speaker)
    public void changeMonitorSpeaker(boolean b) {
        if (call != null) {
            call.enableSpeaker(b);
        }
    }

    @OnClick(R.id.view3)
    public void unlock() {
        if (null != device) {
            // Loading id 55 matches the id in the request, so monitorUnlockEvent can hide exactly
            // this indicator.
            ActionTracker.showLoading(this, 55);
            EventBus2.getInstance().post(MonitorUnlockEvent.create(55L, device.getDeviceCode(), device.getCommunityId()));
        }
    }

    @OnClick(R.id.view4)
    public void snapshot() {
        // Needs both a device and an active call, so a snapshot cannot be requested before the
        // call response arrives.
        if (null != device && call != null) {
            EventBus2.getInstance().post(MonitorSnapshotEvent.create(56L, DownloadPaths.getSnapshotPath()));
        }
    }

    @OnClick(R.id.monitor_back)
    public void back() {
        // Shows the call-finished message, then closes. onDestroy then ends the call.
        ToastUtil.showResId(this, R.string.MonitorAct_call_finish);
        finish();
    }

    @Override
    public void onState(EVVoipCall.CallState type, EVVoipCall.EndReason endReason) {
        // This condition is true only for END. The callback is cleared first so that no later
        // state reaches this activity while it finishes.
        if (!type.equals(EVVoipCall.CallState.CONNECTED) && type.equals(EVVoipCall.CallState.END)) {
            call.setCallStateCallback(null);

            handleEndReason(endReason);

        }
    }

    /**
     * Maps each end reason to a message and then always closes the screen. Reasons not listed fall
     * back to the busy message.
     */
    private void handleEndReason(EVVoipCall.EndReason endReason) {
        if (endReason == EVVoipCall.EndReason.BUSY) {
            ToastUtil.showResId(this, R.string.MonitorAct_error_busy);
        } else if (endReason == EVVoipCall.EndReason.TIMEOUT) {
            ToastUtil.showResId(this, R.string.MonitorAct_error_timeout);
        } else if (endReason == EVVoipCall.EndReason.NOTFOUND) {
            ToastUtil.showResId(this, R.string.MonitorAct_error_notfind);
        } else if (endReason == EVVoipCall.EndReason.REJECTED) {
            ToastUtil.showResId(this, R.string.MonitorAct_error_handup);
        } else if (endReason == EVVoipCall.EndReason.NONE) {
            ToastUtil.showResId(this, R.string.MonitorAct_error_too_long);
        } else {
            ToastUtil.showResId(this, R.string.MonitorAct_error_busy);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and the callback detached before the terminate event, so no tick or
        // state change arrives afterwards.
        super.onDestroy();

        //停止定时器
        stopTimer();
        if (this.call != null) {
            call.setCallStateCallback(null);
        }
        // Posted even when call is null, for example when the request failed or no device was
        // given.
        EventBus2.getInstance().post(MonitorTerminateEvent.create(52L, this.call));
    }
}
