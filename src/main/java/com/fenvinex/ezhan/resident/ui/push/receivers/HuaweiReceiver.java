/*
 * Handles callbacks from the Huawei push agent. Pass-through payloads are decoded and stored
 * through PushManager under source code 3. Non-empty tokens are saved under the same code.
 * Notification opens and button clicks only clear the clicked notification and log its extras.
 */
package com.fenvinex.ezhan.resident.ui.push.receivers;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import unnamed.PushManager;
import unnamed.Log2;
import unnamed.StringUtils;

public class HuaweiReceiver extends PushEventReceiver {

	@Override
	public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
		String content = extras.getString("pushMsg");
		Log2.error("onEvent 推送消息:" + content);
		if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
			//通知栏事件 
			int notifyId = extras.getInt("pushNotifyId", 0);
			//清理当前点击的Push消息
			if (0 != notifyId) {
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(notifyId);
			}
			//从bundle中取出开发者在定义Push消息时传入的附加属性
			content = extras.getString("pushMsg");
			Log2.error("onEvent 推送消息:" + content);
		}

	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		// The byte payload is decoded with the platform default charset.
		String content = new String(msg);
		Log2.error("onPushMsg 推送消息:" + content);
		Log2.error("bundler" + bundle.get("pushMsg"));
		PushManager.getInstance().addPushMessage(3, content, null);

		return true;
	}

	@Override
	public void onToken(Context context, String token, Bundle extras) {
		if (!StringUtils.isEmpty(token)) {
			// Empty or null tokens are not saved, but they are still logged below.
			PushManager.getInstance().saveToken(token, 3);

		}
		String belongId = extras.getString("belongId");
		String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
		Log2.error("token:" + content);
	}
}
