// Stand-in for the Huawei push SDK (com.huawei.android.pushagent), which no package registry
// serves. It does nothing real beyond what the app's callers need: no push service; a test hands
// a token, a message or an event to the receiver with an intent (see PushEventReceiver).
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

/**
 * Hands Huawei push broadcasts to onToken, onPushMsg and onEvent. Intents: ACTION_TOKEN with the
 * string extra "token"; ACTION_PUSH_MSG with the byte[] extra "msg"; ACTION_EVENT with the
 * string extra "event" (an Event name). All other extras go along as the Bundle.
 */
public abstract class PushEventReceiver extends PushReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH_MSG = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, intent.getStringExtra("token"), extras);
        } else if (ACTION_PUSH_MSG.equals(action)) {
            byte[] msg = intent.getByteArrayExtra("msg");
            onPushMsg(context, msg == null ? new byte[0] : msg, extras);
        } else if (ACTION_EVENT.equals(action)) {
            onEvent(context, Event.valueOf(intent.getStringExtra("event")), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
