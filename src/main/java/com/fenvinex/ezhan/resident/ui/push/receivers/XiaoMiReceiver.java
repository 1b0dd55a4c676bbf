/*
 * Handles callbacks from the Xiaomi push SDK. Arrived notifications are stored through PushManager
 * under source code 4. Clicked notifications open the screen that PushIntents builds from their
 * content. Command results update cached registration id, alias, topic and accept-time fields. A
 * successful register command is the only path here that persists a token, again under code 4.
 * Pass-through messages and register results are only logged.
 */
package com.fenvinex.ezhan.resident.ui.push.receivers;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import unnamed.PushManager;
import unnamed.Log2;
import com.xiaomi.mipush.sdk.MiCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import unnamed.PushIntents;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import unnamed.StringUtils;

public class XiaoMiReceiver extends PushMessageReceiver {
    /**
     * These fields hold the latest values reported by successful command results, and they last
     * only as long as this receiver instance.
     */
    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mCommand;
    private String mReason;
    private long mResultCode = -1;

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        Log2.error("onReceivePassThroughMessage is called. " + message.toString());
        // Keeps only the content of the latest message; nothing is forwarded from here.
        mMessage = message.getContent();
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log2.error("onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log2.error("onNotificationMessageClicked is called. " + message.toString());
        if (message!=null && message.getContent()!=null) {
            Intent intent = PushIntents.buildIntent(context, message.getContent());
            if (intent != null) {
                // NEW_TASK is required because the activity is started from a receiver's context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log2.error("onNotificationMessageArrived is called. " + message.toString());
        PushManager.getInstance().addPushMessage(4, message.getContent(), message.getTitle());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiCommandMessage message) {
        Log2.error("onReceiveRegisterResult is called. " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiCommandMessage message) {
        Log2.error("onReceivePassThroughMessage is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getArguments();
        // These are the first and second command arguments, or null when the list is absent or too
        // short. For accept-time with arguments [a, b], mStartTime becomes a and mEndTime becomes
        // b.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 changes state; any other code leaves the cached fields as they
            // were.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                if (!StringUtils.isEmpty(mRegId)){
                    PushManager.getInstance().saveToken(mRegId,4);
                }
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }


}
