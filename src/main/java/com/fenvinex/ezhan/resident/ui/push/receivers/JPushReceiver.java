/*
 * Forwards custom messages to PushManager under source code 1, using the message text as content
 * and the title extra as title. Other actions, and intents without extras, are ignored.
 */
package com.fenvinex.ezhan.resident.ui.push.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.PushManager;
import unnamed.Log2;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if(bundle == null){
            return;
        }

        if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())){

            PushManager.getInstance().addPushMessage(1, bundle.getString("cn.jpush.android.MESSAGE"), bundle.getString("cn.jpush.android.TITLE"));
            Log2.error( "Jpush message :"+bundle.getString("cn.jpush.android.MESSAGE"));
        }
    }


}
