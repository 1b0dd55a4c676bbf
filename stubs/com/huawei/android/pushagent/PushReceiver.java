// Stand-in for the Huawei push SDK (com.huawei.android.pushagent), which no package registry
// serves. It does nothing real beyond what the app's callers need: no push service; a test hands
// a token, a message or an event to the receiver with an intent (see PushEventReceiver).
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;

/** The base receiver of Huawei push broadcasts. */
public abstract class PushReceiver extends BroadcastReceiver {

    /** What happened to a notification. */
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }
}
