// Stand-in for the intercom VoIP SDK (com.cynonex.voip.sdk), which no package registry serves.
// It does nothing real beyond what the app's callers need.
package com.cynonex.voip.sdk;

/** Options of an outgoing call: the view its video goes to. */
public class EVVoipCallParams {
    private EVVideoView display;

    public void setDisplay(EVVideoView display) {
        this.display = display;
    }

    public EVVideoView getDisplay() {
        return display;
    }
}
