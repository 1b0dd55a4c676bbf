// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no package registry serves.
// It does nothing real beyond what the app's callers need: no push service; a test hands a
// message or a command result to the receiver (see PushMessageReceiver).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands Xiaomi push broadcasts to the callbacks. Intents: ACTION_MESSAGE with the Serializable
 * extra "message" (a MiPushMessage) and the string extra "kind" ("passthrough", "arrived",
 * "clicked"; anything else counts as a plain message); ACTION_COMMAND with the extra "command"
 * (a MiCommandMessage) and "kind" "register" or anything else (a command result).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_COMMAND = "com.xiaomi.mipush.COMMAND_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra("kind");
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("message");
            if ("passthrough".equals(kind)) {
                onReceivePassThroughMessage(context, message);
            } else if ("arrived".equals(kind)) {
                onNotificationMessageArrived(context, message);
            } else if ("clicked".equals(kind)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceiveMessage(context, message);
            }
        } else if (ACTION_COMMAND.equals(intent.getAction())) {
            MiCommandMessage command = (MiCommandMessage) intent.getSerializableExtra("command");
            if ("register".equals(kind)) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
        }
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiCommandMessage message) {
    }

    public void onCommandResult(Context context, MiCommandMessage message) {
    }
}
