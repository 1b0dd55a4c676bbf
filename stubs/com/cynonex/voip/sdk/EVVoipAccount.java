// Stand-in for the intercom VoIP SDK (com.cynonex.voip.sdk), which no package registry serves.
// It does nothing real beyond what the app's callers need: an account is a user name, a display
// name and the door device's payload.
package com.cynonex.voip.sdk;

/** A VoIP party: the own login or the remote side of a call (a door station). */
public class EVVoipAccount {

    /** The login state of the own account. */
    public enum AccountState {
        NONE, LOGINPROCESS, ONLINE, OFFLINE
    }

    /** What a door station sends along with its call. */
    public static class PayLoad {
        private final String deviceCode;
        private final int cid;

        public PayLoad(String deviceCode, int cid) {
            this.deviceCode = deviceCode;
            this.cid = cid;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public int getCid() {
            return cid;
        }
    }

    private final String userName;
    private final String displayName;
    private final PayLoad payLoad;

    public EVVoipAccount(String userName, String displayName, PayLoad payLoad) {
        this.userName = userName;
        this.displayName = displayName;
        this.payLoad = payLoad;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public PayLoad getPayLoad() {
        return payLoad;
    }
}
