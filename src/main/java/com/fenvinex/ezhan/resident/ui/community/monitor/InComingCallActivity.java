/*
 * Shows an incoming intercom video call and lets the user answer it, hang up, toggle microphone,
 * speaker and video, unlock the door, or take a snapshot. The pending call is taken from
 * VoipCallManager, and this activity registers as its state callback. Some actions drive the call
 * directly, while unlock, snapshot and hang-up post request events on EventBus2. The @Subscribe
 * methods react to the replies with toasts, finishing the screen, or switching to the connected
 * view. Once the call is answered, a Handler ticks every second to show the elapsed time. voipCall
 * is shared by all these methods, and the ones that null-check it do nothing without a call.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.MonitorAcceptCallEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSnapshotEvent;
import com.cynonex.o2o.resident.event.resident.MonitorTerminateEvent;
import com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent;
import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;
import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipException;
import com.fenvinex.ezhan.resident.R;

import unnamed.Log2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.EventBus2;
import unnamed.CallPushEvent;
import unnamed.PushManager;
import unnamed.DownloadPaths;
import unnamed.VoipCallManager;
import unnamed.BaseActivity;
import unnamed.ImageLoader2;
import unnamed.NumberFormatUtil;
import unnamed.ActionTracker;
import unnamed.ToastUtil;
import unnamed.TextViewUtil;
import unnamed.ErrorMessageUtil;

public class InComingCallActivity extends BaseActivity implements EVVoipCall.CallStateCallback {

    @Bind(R.id.contactNameOrNumber)
    TextView mTViewDisplayName;

    @Bind(R.id.cynoNexViewLayout)
    View mCynoNexViewLayout;

    @Bind(R.id.incoming_picture_rel)
    View mIncomingPicturLayout;
    @Bind(R.id.incoming_picture)
    ImageView mIncomingPicture;

    @Bind(R.id.incall_operation_menu)
    View mOperationMenu;

    @Bind(R.id.incall_snapshot)
    View mViewSnapshot;

    @Bind(R.id.callStatus)
    TextView mTViewCallStatus;

    @Bind(R.id.button_reject)
    ImageView mIViewReject;

    @Bind(R.id.button_video_answer)
    ImageView mIViewAccept;

    @Bind(R.id.incall_video)
    CheckBox mCBoxVideo;

    /**
     * The call shown on this screen, fetched once in beforeInit; it is null when no incoming call
     * was pending.
     */
    private EVVoipCall voipCall;
    /**
     * Seconds since the call connected; only the timer changes it, by incrementing.
     */
    private int callDuration = 0;

    /**
     * Fragment that renders remote video; it is found in initContentView and passed into the
     * accept request.
     */
    EVVideoView videoView = null;

    /**
     * Each tick adds one second, shows mm:ss and schedules the next tick 1000 ms later. For
     * example, 125 seconds is shown as 02:05. Removing queued what=1 messages first keeps a single
     * tick chain alive. Ticks stop once mTViewCallStatus is null after unbinding.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            timerHandler.removeMessages(1);

            if (msg.what != 2 && mTViewCallStatus != null) {
                ++callDuration;
                mTViewCallStatus.setText(NumberFormatUtil.formatNumber(callDuration / 60, "00")
                        + ":" + NumberFormatUtil.formatNumber(callDuration % 60, "00"));
                timerHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    };

    /**
     * The first tick runs at once, so the display jumps from 0 to 00:01 right after connecting.
     */
    private void startTimer() {
        timerHandler.sendEmptyMessage(1);
    }

    private void stopTimer() {
        timerHandler.removeMessages(2);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // setContentView前的数据处理
        voipCall = VoipCallManager.getInstance().getIncomingCall();
        // The state callback and the wake flags are set only when a call exists. The flags show
        // the screen over the lock and turn it on. Registering here means an END state reaches
        // onState from the start.
        if (voipCall != null) {
            voipCall.setCallStateCallback(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    @Override
    public void initContentView() {
        // The fragment at R.id.cynoNexView must be an EVVideoView, or this cast fails.
        videoView = (EVVideoView) getFragmentManager().findFragmentById(R.id.cynoNexView);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.in_coming_call_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // setContentView后的数据处理
        if (voipCall != null) {
            if (voipCall.getRemoteAccount() != null) {
                String name = voipCall.getRemoteAccount().getDisplayName();
                // Shows the remote display name, with the error-account string passed as the
                // alternative text.
                TextViewUtil.setFirstNonEmptyText(mTViewDisplayName, name, getString(R.string.monitor_error_account));
                loadCallerPicture();
            }

            // Reject and accept are made visible only while the call is still INCOMING. Any other
            // state is just logged, and the buttons keep their layout visibility.
            if (voipCall.getCallState() == EVVoipCall.CallState.INCOMING) {
                mIViewReject.setVisibility(View.VISIBLE);
                mIViewAccept.setVisibility(View.VISIBLE);
            } else {
                Log2.error("call state:" + voipCall.getCallState());
            }
        }
    }

    @Subscribe
    public void callInfoComming(CallPushEvent event){
        loadCallerPicture();
    }

    /**
     * Takes the device code from the remote account's payload, looks up the pushed call detail for
     * it and shows that detail's thumbnail. A missing account or payload shows the error-account
     * toast. A missing detail shows nothing.
     */
    private void loadCallerPicture() {
        if (voipCall != null) {
            if (voipCall.getRemoteAccount() == null) {
                ToastUtil.showResId(this, R.string.monitor_error_account);
            } else if (voipCall.getRemoteAccount().getPayLoad() == null) {
                ToastUtil.showResId(this, R.string.monitor_error_account);
            } else {

                String deviceCode = voipCall.getRemoteAccount().getPayLoad().getDeviceCode();
                final PushCallBean.Detail callInfo = PushManager.getInstance().getCallDetail(deviceCode);
                if (callInfo != null) {
                    ImageLoader2.displayImage(mIncomingPicture, callInfo.getThumbUrl(), 14);
                }
            }
        }
    }

    /**
     * Reached from accepEvent on success, with voipCall set. If video is on, the video layout
     * replaces the picture and the video toggle is enabled; otherwise the toggle is disabled and
     * the picture stays. The call then starts with the microphone off and the speaker on, and the
     * timer begins.
     */
    private void showConnectedView() {

        if (voipCall.isEnableVideo()) {
            mIncomingPicturLayout.setVisibility(View.GONE);
            mCynoNexViewLayout.setVisibility(View.VISIBLE);
            mCBoxVideo.setEnabled(true);
        } else {
            mCBoxVideo.setEnabled(false);
            mIncomingPicturLayout.setVisibility(View.VISIBLE);
            mCynoNexViewLayout.setVisibility(View.GONE);
        }

        mIViewAccept.setVisibility(View.GONE);
        mOperationMenu.setVisibility(View.VISIBLE);
        mViewSnapshot.setVisibility(View.VISIBLE);
        voipCall.enableMicrophone(false);
        voipCall.enableSpeaker(true);
        startTimer();
    }

    /**
     * Passes the toggle state straight to the call's microphone; ignored when there is no call.
     */
    @OnCheckedChanged(R.id.incall_micro)
    public void changeMonitorMicro(boolean isCheck) {
        if (voipCall != null) {
            voipCall.enableMicrophone(isCheck);
        }
    }

    /**
     * Passes the toggle state to the call's speaker; ignored when there is no call.
     */
    @OnCheckedChanged(R.id.incall_speaker)
    public void changeMonitorSpeaker(boolean isCheck) {
        if (voipCall != null) {
            voipCall.enableSpeaker(isCheck);
        }
    }

    /**
     * Switches the call's video stream, then swaps the layouts: checked shows the video view,
     * unchecked shows the caller picture.
     */
    @OnCheckedChanged(R.id.incall_video)
    public void enableVideo(boolean enable) {
        if (voipCall != null) {
            voipCall.enableVideo(enable);

            if (enable) {
                mIncomingPicturLayout.setVisibility(View.GONE);
                mCynoNexViewLayout.setVisibility(View.VISIBLE);
            } else {
                mIncomingPicturLayout.setVisibility(View.VISIBLE);
                mCynoNexViewLayout.setVisibility(View.GONE);
            }
        }
    }

    // 远程开锁
    @OnClick(R.id.incoming_unlock)
    public void unLock() {
        // Unlocking needs both the device code and the cid from the payload, so a missing account
        // or payload shows the unlock error instead.
        if (voipCall != null) {
            if (voipCall.getRemoteAccount() == null) {
                ToastUtil.showResId(this, R.string.monitor_error_account_unlock);
            } else if (voipCall.getRemoteAccount().getPayLoad() == null) {
                ToastUtil.showResId(this, R.string.monitor_error_account_unlock);
            } else {
                // Event id 53 ties this tracker start to the ActionTracker.hideLoading(53) in
                // monitorUnlockEvent.
                ActionTracker.showLoading(this, 53);
                // The cid is joined with an empty string to pass it as a String.
                EventBus2.getInstance().post(MonitorUnlockEvent.create(53L, voipCall.getRemoteAccount().getPayLoad().getDeviceCode(),
                        "" + voipCall.getRemoteAccount().getPayLoad().getCid()));
            }
        }
    }

    @OnClick(R.id.incoming_snapshot)
    public void snapshot() {
        // A snapshot is only requested while video is on. The request carries event id 56 and the
        // download snapshot path, and monitorSnapshotEvent handles the reply without checking the
        // id.
        if (voipCall != null) {
            if (!voipCall.isEnableVideo()) {
                ToastUtil.showResId(this, R.string.monitor_error_snapshot);
            } else {
                EventBus2.getInstance().post(MonitorSnapshotEvent.create(56L, DownloadPaths.getSnapshotPath()));
            }
        }
    }

    @OnClick(R.id.button_reject)
    public void reject() {
        if (voipCall != null) {
            // The callback is cleared before hanging up, so the END state caused by this hang-up
            // skips handleEndReason. monitorTerminateEvent restores the callback if termination
            // fails.
            voipCall.setCallStateCallback(null);
            EventBus2.getInstance().post(MonitorTerminateEvent.create(65L, voipCall));
        }
    }

    @Subscribe
    public void monitorTerminateEvent(MonitorTerminateEvent event) {
        // Handles only id 65, which both reject and onDestroy use. Success detaches the callback
        // and closes the screen. Failure reattaches the callback so later states are still
        // handled, and shows the hang-up error.
        if (event.getEventId() == 65L) {
            if (event.isSuccess()) {
                if (voipCall != null) {
                    voipCall.setCallStateCallback(null);
                }
                finish();
            } else {
                if (voipCall != null) {
                    voipCall.setCallStateCallback(this);
                }
                ToastUtil.showResId(this, R.string.call_operator_hangup_error);

            }
        }
    }

    @OnClick(R.id.button_video_answer)
    public void accept() {

        Thread.currentThread().getName();

        // Sets an interim layout, the opposite of the choice showConnectedView makes; that method
        // replaces it once the accept succeeds.
        if (voipCall.isEnableVideo()) {
            mCynoNexViewLayout.setVisibility(View.GONE);
            mIncomingPicturLayout.setVisibility(View.VISIBLE);
        } else {
            mCynoNexViewLayout.setVisibility(View.VISIBLE);
            mIncomingPicturLayout.setVisibility(View.GONE);
        }

        // The accept request, id 64, carries the call and the video fragment. It is handled
        // synchronously through acceptCall rather than posted.
        acceptCall(MonitorAcceptCallEvent.create(64L, voipCall, videoView));
    }

    private void acceptCall(MonitorAcceptCallEvent event) {

        // If another current call is already CONNECTED, nothing else happens: no result is set and
        // accepEvent is not called, so the screen stays as it is.
        EVVoipCall curIdleCall = VoipCallManager.getInstance().getCurrentCall();
        if (curIdleCall != null && curIdleCall.getCallState().equals(EVVoipCall.CallState.CONNECTED)) {
            System.out.println("-119is not idle");
        } else {
            try {
                // Accepts the call from the request, rendering into the request's view, and
                // records it as the manager's current call.
                curIdleCall = event.request().getCall();
                curIdleCall.accept(event.request().getView());//在这个地方设置view

                //存储curIdleCall
                VoipCallManager.getInstance().setCurrentCall(curIdleCall);
                event.getResult().setResultCode(0);
            } catch (EVVoipException e) {
                System.out.println("-120" + e.getMessage());
                // An EVVoipException stores result code -2, which accepEvent passes to the VOIP
                // error message.
                event.getResult().setResultCode(-2);
            }
            // Called directly, so the outcome is handled on this thread right after the accept
            // attempt.
            accepEvent(event);
        }
    }

    @Subscribe
    public void accepEvent(MonitorAcceptCallEvent event) {
        if (!event.isSuccess()) {
            ErrorMessageUtil.showVoipError(this, event.getResult().getResultCode(), R.string.monitor_error_voip_not_connected);
            finish();
        } else {
            showConnectedView();
        }
    }

    @Subscribe
    public void monitorSnapshotEvent(MonitorSnapshotEvent event) {
        // Success shows the saved file path from the response; failure logs the result message and
        // shows it as a toast.
        if (event.isSuccess()) {
            ToastUtil.showText(this, getString(R.string.general_save_success_show_path) + event.response().getFilePath());
        } else {
            Log2.error(event.getResult().getResultMessage());
            ToastUtil.showText(this, event.getResult().getResultMessage());
        }
    }

    @Subscribe
    public void monitorUnlockEvent(MonitorUnlockEvent event) {
        // Matches the id 53 used in unLock, then ends that loading indicator. Success needs both
        // the event and its response to report success; anything else shows the unlock error.
        if (event.getEventId() == 53) {
            ActionTracker.hideLoading(53);
            if (event.isSuccess() && event.response() != null
                    && event.response().isSuccess()) {
                ToastUtil.showResId(this, R.string.general_success);
            } else {
                ErrorMessageUtil.showResultErrorIgnoringSys(this, event, R.string.monitor_error_unlock);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        // Whenever a call exists, leaving the screen posts a termination request with id 65,
        // including after a successful reject.
        if (voipCall != null) {
            EventBus2.getInstance().post(MonitorTerminateEvent.create(65L, voipCall));
        }
    }

    @Override
    public void onState(EVVoipCall.CallState callState, EVVoipCall.EndReason endReason) {
        // Only END is acted on: the callback is detached so no further states arrive, then the end
        // reason is shown and the screen closes.
        if (callState.equals(EVVoipCall.CallState.CONNECTED)) {

        } else if (callState.equals(EVVoipCall.CallState.END)) {
            voipCall.setCallStateCallback(null);
            handleEndReason(endReason);
        }
    }

    private void handleEndReason(EVVoipCall.EndReason endReason) {
        // REJECTED shows no toast, and NONE shows the call-too-long message. Any reason not listed
        // shows the reject message. Every branch ends with finish.
        if (endReason == EVVoipCall.EndReason.BUSY) {
            ToastUtil.showResId(this, R.string.MonitorAct_call_busy);
        } else if (endReason == EVVoipCall.EndReason.TIMEOUT) {
            ToastUtil.showResId(this, R.string.MonitorAct_call_timeout);
        } else if (endReason == EVVoipCall.EndReason.NOTFOUND) {
            ToastUtil.showResId(this, R.string.MonitorAct_error_notfind);
        } else if (endReason == EVVoipCall.EndReason.REJECTED) {
        } else if (endReason == EVVoipCall.EndReason.NONE) {
            ToastUtil.showResId(this, R.string.MonitorAct_call_too_long);
        } else {
            ToastUtil.showResId(this, R.string.MonitorAct_call_reject);
        }

        finish();
    }
}
