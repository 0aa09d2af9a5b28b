package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for Baidu's push SDK, which can't be had here: only the calls the app makes.
 */
public class PushManager {

	private static String apiKey;

	/** Starts the push service for the app with its api key. */
	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
	}

	/** Turns on location-based push; the stand-in has no location service. */
	public static void enableLbs(Context context) {
	}
}
