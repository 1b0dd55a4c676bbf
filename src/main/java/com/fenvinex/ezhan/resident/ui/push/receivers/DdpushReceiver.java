/*
 * Splits raw push packets received by broadcast into a JSON head and a body, and hands them to
 * PushManager under source code 2. onReceive accepts only the MESSAGE action and passes the byte
 * extra to parsePushData. parsePushData checks a four-byte header, reads a little-endian body
 * offset, and takes the title from the head.
 */
package com.fenvinex.ezhan.resident.ui.push.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PushManager;
import unnamed.Log2;

public class DdpushReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.cynonex.push.android.intent.MESSAGE"
				.equals(action)) {
			byte[] pushMsg = intent
					.getByteArrayExtra("extra.message");
			parsePushData(context, pushMsg);
		}
	}

	private void parsePushData(Context context, byte[] pushData) {
		// The minimum is 8 bytes: four header bytes plus four offset bytes.
		if(pushData == null || pushData.length < 8) {
			Log2.error("body data is too short");
			return;
		}

		if(pushData[0] != 0x78 || pushData[1] != 0x56 || pushData[2] != 0x34
				|| pushData[3] != 0x12) {
			Log2.error("head is not 0x12345678");
			return;
		}

		// little-endian offset of the body within the packet
		int dataOffset = (pushData[7]&0xFF)<<24 | (pushData[6]&0xFF)<<16
				| (pushData[5]&0xFF)<<8 | (pushData[4]&0xFF);

		Log2.error("dataOffset=" + dataOffset);
		// The offset must lie in [8, length]. For a 20-byte packet with offset 12, the head is
		// bytes 8..11 and the body is bytes 12..19. An offset equal to the length gives an empty
		// body.
		if(dataOffset < 8 || dataOffset > pushData.length) {
			Log2.error("dataOffset error");
			return;
		}

		String headJson = new String(pushData, 8, dataOffset-8);
		Log2.error("headJson=" + headJson);

		String bodyJson = new String(pushData, dataOffset, pushData.length - dataOffset);
		Log2.error("bodyJson=" + bodyJson);

		// If the head is not JSON or has no "title", the raw head text is kept as the title.
		String title = headJson;
		try {
			title = new JSONObject(headJson).getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PushManager.getInstance().addPushMessage(2, bodyJson, title);
	}

}
