package com.cynonex.o2o.resident.event.resident;

import com.cynonex.voip.sdk.EVVoipAccount;

/**
 * Tells the screens the intercom (VoIP) login state changed. A plain notice posted on EventBus2
 * after a VoIP login attempt; no business handles it.
 */
public class VoipAccountStateEvent {

    public enum State {
        NONE, PROCESS, ONLINE, OFFLINE
    }

    private final State state;

    public VoipAccountStateEvent(State state) {
        this.state = state;
    }

    public static VoipAccountStateEvent create(State state) {
        return new VoipAccountStateEvent(state);
    }

    /**
     * The notice for the SDK's account state; a null state counts as NONE.
     */
    public static VoipAccountStateEvent create(EVVoipAccount.AccountState accountState) {
        State state = State.NONE;
        if (accountState == EVVoipAccount.AccountState.ONLINE) {
            state = State.ONLINE;
        } else if (accountState == EVVoipAccount.AccountState.OFFLINE) {
            state = State.OFFLINE;
        } else if (accountState == EVVoipAccount.AccountState.LOGINPROCESS) {
            state = State.PROCESS;
        }
        return new VoipAccountStateEvent(state);
    }

    public State getState() {
        return state;
    }
}
