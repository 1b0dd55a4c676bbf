// Stand-in for the intercom VoIP SDK (com.cynonex.voip.sdk), which no package registry serves.
// It does nothing real beyond what the app's callers need: it keeps the login state and the
// current call, places outgoing calls (they ring until a test answers or ends them through the
// call) and lets a test hand in an incoming call with receiveIncomingCall. No network, no media.
package com.cynonex.voip.sdk;

/** The SDK's entry point: login, calls, and the listener for incoming calls. */
public class EVVoipManager {

    /** Hears incoming calls. */
    public interface IncomingCallListener {
        void onIncomingCall(EVVoipCall call);
    }

    private static final EVVoipManager INSTANCE = new EVVoipManager();

    private volatile EVVoipAccount.AccountState accountState = EVVoipAccount.AccountState.NONE;
    private volatile EVVoipCall currentCall;
    private volatile IncomingCallListener incomingCallListener;

    public static EVVoipManager getInstance() {
        return INSTANCE;
    }

    private EVVoipManager() {
    }

    /** Logs the account in; the stand-in accepts any non-empty user name. */
    public synchronized void login(String userName, String password, String server)
            throws EVVoipException {
        if (userName == null || userName.isEmpty()) {
            accountState = EVVoipAccount.AccountState.OFFLINE;
            throw new EVVoipException("no voip account");
        }
        accountState = EVVoipAccount.AccountState.ONLINE;
    }

    public synchronized void logout() {
        if (currentCall != null && currentCall.getCallState() != EVVoipCall.CallState.END) {
            currentCall.remoteHangup(EVVoipCall.EndReason.NONE);
        }
        currentCall = null;
        accountState = EVVoipAccount.AccountState.NONE;
    }

    public EVVoipAccount.AccountState getAccountState() {
        return accountState;
    }

    public EVVoipCall getCurrentCall() {
        return currentCall;
    }

    public void setIncomingCallListener(IncomingCallListener listener) {
        incomingCallListener = listener;
    }

    /** Calls a door station; the call rings (OUTGOING) until the remote side answers or ends it. */
    public synchronized EVVoipCall call(String remoteUserName, EVVoipCallParams params)
            throws EVVoipException {
        if (accountState != EVVoipAccount.AccountState.ONLINE) {
            throw new EVVoipException("not online");
        }
        if (currentCall != null && currentCall.getCallState() != EVVoipCall.CallState.END) {
            throw new EVVoipException("not idle");
        }
        currentCall = new EVVoipCall(this, new EVVoipAccount(remoteUserName, remoteUserName, null),
                EVVoipCall.CallState.OUTGOING, true, params == null ? null : params.getDisplay());
        return currentCall;
    }

    /** Ends the current call. */
    public synchronized void hangup() throws EVVoipException {
        if (currentCall == null || currentCall.getCallState() == EVVoipCall.CallState.END) {
            throw new EVVoipException("no call");
        }
        currentCall.hangup();
    }

    /**
     * Test hook: a door station calls this account. The call rings (INCOMING) and the listener
     * hears of it; when another call is going on, the new one ends at once as BUSY.
     */
    public EVVoipCall receiveIncomingCall(EVVoipAccount remote, boolean video) {
        EVVoipCall call;
        synchronized (this) {
            call = new EVVoipCall(this, remote, EVVoipCall.CallState.INCOMING, video, null);
            if (currentCall != null && currentCall.getCallState() != EVVoipCall.CallState.END) {
                call.remoteHangup(EVVoipCall.EndReason.BUSY);
                return call;
            }
            currentCall = call;
        }
        IncomingCallListener listener = incomingCallListener;
        if (listener != null) {
            listener.onIncomingCall(call);
        }
        return call;
    }

    synchronized void callEnded(EVVoipCall call) {
        if (currentCall == call) {
            currentCall = null;
        }
    }
}
