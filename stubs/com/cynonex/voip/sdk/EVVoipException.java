// Stand-in for the intercom VoIP SDK (com.cynonex.voip.sdk), which no package registry serves.
// It does nothing real beyond what the app's callers need.
package com.cynonex.voip.sdk;

/** Thrown when a VoIP operation is not possible in the current state. */
public class EVVoipException extends Exception {
    public EVVoipException(String message) {
        super(message);
    }
}
