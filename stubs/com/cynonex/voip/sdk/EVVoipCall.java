// Stand-in for the intercom VoIP SDK (com.cynonex.voip.sdk), which no package registry serves.
// It does nothing real beyond what the app's callers need: a call keeps its state, its end
// reason and its audio/video switches, and tells its callback about state changes. There is no
// media. A test answers for the remote side with remoteAnswer().
package com.cynonex.voip.sdk;

import android.os.Handler;
import android.os.Looper;

/** One call, incoming or outgoing. */
public class EVVoipCall {

    public enum CallState {
        OUTGOING, INCOMING, CONNECTED, END
    }

    public enum EndReason {
        NONE, BUSY, TIMEOUT, NOTFOUND, REJECTED
    }

    /** Hears every state change, on the main thread. */
    public interface CallStateCallback {
        void onState(CallState state, EndReason endReason);
    }

    private final EVVoipManager manager;
    private final EVVoipAccount remoteAccount;
    private volatile CallState callState;
    private volatile EndReason endReason = EndReason.NONE;
    private volatile CallStateCallback callback;
    private volatile boolean video;
    private volatile boolean microphone = true;
    private EVVideoView display;

    EVVoipCall(EVVoipManager manager, EVVoipAccount remoteAccount, CallState state, boolean video,
            EVVideoView display) {
        this.manager = manager;
        this.remoteAccount = remoteAccount;
        this.callState = state;
        this.video = video;
        this.display = display;
    }

    public CallState getCallState() {
        return callState;
    }

    public EndReason getEndReason() {
        return endReason;
    }

    public EVVoipAccount getRemoteAccount() {
        return remoteAccount;
    }

    public void setCallStateCallback(CallStateCallback callback) {
        this.callback = callback;
    }

    public boolean isEnableVideo() {
        return video;
    }

    public void enableVideo(boolean enable) {
        video = enable;
    }

    public boolean isMicrophoneEnabled() {
        return microphone;
    }

    public void enableMicrophone(boolean enable) {
        microphone = enable;
    }

    public void enableSpeaker(boolean enable) {
        // no loudspeaker here: the sound of this stand-in goes nowhere
    }

    public EVVideoView getDisplay() {
        return display;
    }

    /** Answers an incoming call, showing its video in view. */
    public void accept(EVVideoView view) throws EVVoipException {
        if (callState != CallState.INCOMING) {
            throw new EVVoipException("call is not ringing: " + callState);
        }
        display = view;
        setState(CallState.CONNECTED, EndReason.NONE);
    }

    /** Ends the call from this side; a ringing call counts as rejected. */
    public void hangup() throws EVVoipException {
        if (callState == CallState.END) {
            throw new EVVoipException("call already ended");
        }
        setState(CallState.END, callState == CallState.INCOMING ? EndReason.REJECTED : EndReason.NONE);
    }

    /** Test hook: the door station answered an outgoing call. */
    public void remoteAnswer() {
        if (callState == CallState.OUTGOING) {
            setState(CallState.CONNECTED, EndReason.NONE);
        }
    }

    /** The remote side ended the call (or never answered) for reason. */
    void remoteHangup(EndReason reason) {
        if (callState != CallState.END) {
            setState(CallState.END, reason);
        }
    }

    private void setState(final CallState state, final EndReason reason) {
        callState = state;
        endReason = reason;
        if (state == CallState.END) {
            manager.callEnded(this);
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                CallStateCallback current = callback;
                if (current != null) {
                    current.onState(state, reason);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }
}
