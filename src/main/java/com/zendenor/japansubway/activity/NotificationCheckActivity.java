package com.zendenor.japansubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.constant.SystemConst;

/**
 * Entry point from a notification: starts the app from the splash screen when it is not already
 * running, otherwise just closes so the existing task shows.
 */
public class NotificationCheckActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if(!SystemConst.isAppActive) {
			Intent intent = new Intent();
			intent.setClass(this, IntroActivity.class);
			// The push message, if any, goes on to the splash, which hands it to the map.
			intent.putExtras(getIntent());
			startActivity(intent);
		}
		// Finishes in both cases, so this screen never stays on the back stack.
		finish();
	}
}
