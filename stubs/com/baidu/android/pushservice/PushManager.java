package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Stand-in for Baidu's push SDK, which can't be had here: only the calls the app makes. startWork
 * binds the app to the stand-in's push service, which hands the app's PushMessageReceiver its
 * user and channel ids, both worked out from the api key and the device.
 */
public class PushManager {

	/** Binds the app, with its api key, to the push service. */
	public static void startWork(Context context, int loginType, String apiKey) {
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String appid = Integer.toHexString(String.valueOf(apiKey).hashCode());
		Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		bind.setPackage(context.getPackageName());
		bind.putExtra("method", "method_bind");
		bind.putExtra("error_msg", apiKey == null ? 30602 : 0);
		bind.putExtra("appid", appid);
		// Ids are local hashes here; Baidu's service assigns them when binding.
		bind.putExtra("user_id", Long.toString((appid + device).hashCode() & 0xffffffffL));
		bind.putExtra("channel_id", Long.toString((context.getPackageName() + device).hashCode() & 0xffffffffL));
		bind.putExtra("request_id", Long.toString(System.currentTimeMillis()));
		context.sendBroadcast(bind);
	}

	/** Turns on location-based push; the stand-in has no location service. */
	public static void enableLbs(Context context) {
	}
}
