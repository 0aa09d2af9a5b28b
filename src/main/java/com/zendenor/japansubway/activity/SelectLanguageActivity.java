/*
 * Offers three language choices as languages 1 to 3. A tap saves the choice, applies it, and
 * reports it to the server in the background when a network is up. It then opens the line screen
 * and closes itself. The back key is swallowed, so leaving requires a choice.
 */
package com.zendenor.japansubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.NetworkUtil;

public class SelectLanguageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_select_language);
		init();
	}
	
	private void init() {
		TextView ivLangSimp = (TextView) findViewById(R.id.iv_select_language_1);
		TextView ivLangOrig = (TextView) findViewById(R.id.iv_select_language_2);
		TextView ivLangJap = (TextView) findViewById(R.id.iv_select_language_3);

		ivLangSimp.setOnClickListener(this);
		ivLangOrig.setOnClickListener(this);
		ivLangJap.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only these three views have this listener, so every click sets a language before the
		// shared steps below.
		switch(v.getId()) {
		case R.id.iv_select_language_1:
			SystemConst.language = 1;
			DataUtil.saveLanguage(this, 1);
			break;
		case R.id.iv_select_language_2:
			SystemConst.language = 2;
			DataUtil.saveLanguage(this, 2);
			break;
		case R.id.iv_select_language_3:
			SystemConst.language = 3;
			DataUtil.saveLanguage(this, 3);
			break;
		}
		// The choice is applied before the next activity starts, so it opens in the new language.
		CommonUtil.setLanguageConfigure(this, SystemConst.language);
		sendToOpenApi();
		Intent intent = new Intent();
		intent.setClass(this, SubwayLineActivity.class);
		// A push message that opened the app is handed on to the map.
		intent.putExtra("msg", getIntent().getSerializableExtra("msg"));
		// Clears any copy of the line screen above it in the task rather than stacking a second
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	private void sendToOpenApi() {
		if(NetworkUtil.IsAliveNetwork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					CommOpenAPI.getSaveSelLang(SelectLanguageActivity.this);
				}
			}).start();
		}
	}
	
	/**
	 * Returning true for BACK consumes the key, so the picker cannot be dismissed. Other keys go
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
