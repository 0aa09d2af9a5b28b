package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Baidu's push SDK, which can't be had here: the base of the app's push receiver.
 * The stand-in's service speaks to it with two broadcasts to the app's package:
 * ACTION_RECEIVE with "method" = "method_bind", "error_msg", "appid", "user_id", "channel_id" and
 * "request_id" once the app is bound (PushManager.startWork), and ACTION_MESSAGE with
 * "message_string" and "custom_content" for each message pushed to the device.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ACTION_RECEIVE.equals(intent.getAction())
				&& "method_bind".equals(intent.getStringExtra("method"))) {
			onBind(context, intent.getIntExtra("error_msg", 0), intent.getStringExtra("appid"),
					intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
					intent.getStringExtra("request_id"));
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra("message_string"),
					intent.getStringExtra("custom_content"));
		}
	}
}
