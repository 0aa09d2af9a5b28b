package com.zendenor.japansubway.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.zendenor.japansubway.PushMessageModel;
import com.zendenor.japansubway.activity.NotificationCheckActivity;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.dialog.PushDialog;
import com.zendenor.japansubway.util.DataUtil;

import org.json.JSONObject;

/**
 * Receives the push SDK's binding and messages. The ids of the binding are saved for SAVE_TOKN. A
 * message is JSON with the Base64 fields body, type, value and promo; it opens PushDialog when the
 * app is active, and otherwise NotificationCheckActivity, which starts the app with it.
 */
public class PushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId) {
		// Only a successful binding (error code 0) stores the ids; a failed one keeps the ids
		// saved before.
		if (errorCode == 0) {
			DataUtil.saveUserId(context, userId);
			DataUtil.saveChannelId(context, channelId);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		try {
			JSONObject json = new JSONObject(message);
			PushMessageModel msg = new PushMessageModel(json.optString("body"), json.optString("type"),
					json.optString("value"), json.optString("promo"));
			Intent intent = new Intent(context,
					SystemConst.isAppActive ? PushDialog.class : NotificationCheckActivity.class);
			intent.putExtra("msg", msg);
			// The receiver's context is not an activity, so starting an activity from it needs a
			// new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
