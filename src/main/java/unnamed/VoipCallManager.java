package unnamed;

import com.cynonex.voip.sdk.EVVoipAccount;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipManager;

/**
 * The app's side of the intercom VoIP SDK: it holds the call that is ringing in and the call
 * that was answered, tells the app about incoming calls (an IncomingCallEvent posted on EventBus2, which
 * opens the incoming call screen) and drops the VoIP login and the calls when the session ends
 * (clear, called by ResidentSession.clearSession).
 */
public class VoipCallManager implements EVVoipManager.IncomingCallListener {

    private static VoipCallManager instance;

    private volatile EVVoipCall incomingCall;
    private volatile EVVoipCall currentCall;

    public static synchronized VoipCallManager getInstance() {
        if (instance == null) {
            instance = new VoipCallManager();
            EVVoipManager.getInstance().setIncomingCallListener(instance);
        }
        return instance;
    }

    private VoipCallManager() {
    }

    public EVVoipManager getVoipManager() {
        return EVVoipManager.getInstance();
    }

    /** A door station calls: keep the call and let the app show it. */
    @Override
    public void onIncomingCall(EVVoipCall call) {
        incomingCall = call;
        EventBus2.getInstance().post(IncomingCallEvent.create());
    }

    /** The last call that rang in, or null. */
    public EVVoipCall getIncomingCall() {
        return incomingCall;
    }

    /** The call the user answered, or null. */
    public EVVoipCall getCurrentCall() {
        return currentCall;
    }

    public void setCurrentCall(EVVoipCall call) {
        currentCall = call;
    }

    public EVVoipAccount.AccountState getVoipAccountState() {
        return getVoipManager().getAccountState();
    }

    public boolean isVoipLoggedIn() {
        return getVoipAccountState() == EVVoipAccount.AccountState.ONLINE;
    }

    /** Ends any call, logs out of VoIP and forgets the calls. */
    public void clear() {
        getVoipManager().logout();
        incomingCall = null;
        currentCall = null;
    }
}
