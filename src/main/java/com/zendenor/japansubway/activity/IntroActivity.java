/*
 * Runs the launch screen: it fixes the UI language, advances a rotating ad counter, starts a
 * fade-in and registers for push, then loads the station data and map before moving on. With a
 * network, a background thread posts tokens and the chosen language and asks for the station
 * recommendation list, and loadPic starts only when net_return_handler hears back. Without one,
 * loadPic starts at once. loadPic rebuilds the database when needed, decodes the map into
 * SystemConst.subwaymap, and opens either the language picker or the line screen, passing on any
 * push message.
 */
package com.zendenor.japansubway.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.PushMessageModel;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.ui.BitmapFactoryExtend;
import com.zendenor.japansubway.ui.SubwaymapImageView;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.FileUtil;
import com.zendenor.japansubway.util.MarketVersionChecker;
import com.zendenor.japansubway.util.NetworkUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.Locale;

public class IntroActivity extends BaseActivity {	
	private ImageView ivIntro;
	
    PackageInfo pInfo;
    /**
     * Set by init only when no language is saved and the locale gives none; loadPic reads it to
     * choose the next screen.
     */
    private boolean isGoSelectLang = false;
    
    private String mStrPlatformLang;
    
	private int nAdCount;
	private int nAdTotCount;
	
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flyleaf);
		// NotificationCheckActivity reads this flag and relaunches the splash only while it is
		// false.
		SystemConst.isAppActive = true;
		init();
		this.startPush();
		settingInit();
	}
	
	private void init() {
		CommonUtil.init(this);
		try {
			// If the lookup fails, pInfo stays null and loadPic's version steps end in its catch
			// block.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		SystemConst.language = DataUtil.readLanguage(this);

		// A stored language of 0 means none has been chosen yet, so one is taken from the device
		// locale.
		if (SystemConst.language == 0) {
			Locale locale = getResources().getConfiguration().locale;
			// For Chinese the country code decides the script. zh_TW gives "tw" and language 2. A
			// Japanese locale gives "ja", leaves 0 and sends the user to the picker.
			if (locale.getLanguage().equals("zh"))
				mStrPlatformLang = locale.getCountry().toLowerCase();
			else
				mStrPlatformLang = locale.getLanguage();
			if (mStrPlatformLang.equals("cn"))
				SystemConst.language = 1;
			else if (mStrPlatformLang.equals("tw"))
				SystemConst.language = 2;
			else if (mStrPlatformLang.equals("ko"))
				SystemConst.language = 3;
			
			if (SystemConst.language == 0)
				isGoSelectLang = true;
			else {
				DataUtil.saveLanguage(this, SystemConst.language);
				CommonUtil.setLanguageConfigure(this, SystemConst.language);
			}
		}
		else {
			CommonUtil.setLanguageConfigure(this, SystemConst.language);
		}
		
		// The count cycles from 1 to the stored total, one step per launch. With total 3, counts
		// go 2, 3, 1, 2. A total of 0 or less keeps it at 1.
		nAdCount = DataUtil.getAdCount(this);
		nAdTotCount = DataUtil.getAdTotCount(this);
		if(nAdCount < nAdTotCount) {
			nAdCount += 1;
		}
		else {
			nAdCount = 1;
		}
		DataUtil.setAdCount(this, nAdCount);
		
		ivIntro = (ImageView) findViewById(R.id.iv_intro);
		ivIntro.setImageResource(getDrawableId("android_intro_title"));
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		ivIntro.startAnimation(anim);
	}
	
	private void startPush() {
		PushManager.startWork(getApplicationContext(),
				0, 
				SystemConst.getMetaValue(this, "api_key"));
		
		PushManager.enableLbs(getApplicationContext());
	}
	
	private void settingInit() {
		// The tour-list task runs separately from the thread, and nothing waits for it before the
		// screen moves on.
		if (NetworkUtil.IsAliveNetwork(this)) {
			new getBottomInfoTask().execute();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// On a first run the token is also sent with the push setting as "Y" or "N".
					// The call after it always runs, with an empty flag.
					if(DataUtil.getIsFirst(IntroActivity.this)) {
						String strUse = "N";
						if(DataUtil.getSetPush(IntroActivity.this)) {
							strUse = "Y";
						}
						CommOpenAPI.getSaveToken_LIB(IntroActivity.this, strUse, "start", null, null);
					}
					CommOpenAPI.getSaveToken_LIB(IntroActivity.this, "", "start", null, null);
					CommOpenAPI.getSaveSelLang(IntroActivity.this);
					// Passes net_return_handler, so the next step waits on a NET_STATION_RECOMM
					// message.
					CommOpenAPI.getSTATION_RECOMM_LIST(IntroActivity.this, net_return_handler);
				}
			}).start();
		}
		else {
			new Thread(loadPic).start();
		}	
	}
	
	class CheckVersionTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			String version = null;
			
			MarketVersionChecker checker = new MarketVersionChecker();
			version = checker.getMarketVersion(getPackageName());
			
			return version;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
				if (result.equals(info.versionName)) {
					settingInit();
				}
				else {
					dialog = mDialog.getNoticeDialog(R.string.notice, R.string.will_update, 
							new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							settingInit();
							dialog.dismiss();
						}
					}, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("http://203.0.113.10:8080/main"));
							startActivity(intent);
							dialog.dismiss();
							finish();
						}
					});
				}
			} catch (NameNotFoundException e) {
				settingInit();
			}
		}
	}
	
	class getBottomInfoTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			CommOpenAPI.getSumm_Tour_List(IntroActivity.this);
			return null;
		}
	}
	
	/**
	 * Runs on a worker thread. It ends the splash, so it must run exactly once per launch.
	 */
	private Runnable loadPic = new Runnable() {
		
		@Override
		public void run() {
			StationSQLOperator oper = new StationSQLOperator(IntroActivity.this);
			try {				
				// A first run or a changed app version both trigger newdata and a fresh database
				// copy before initData reads it.
				if(DataUtil.getIsFirst(IntroActivity.this)){
					oper.newdata();
					FileUtil.get(getApplicationContext()).copyDatabase();
					DataUtil.saveIsFirst(IntroActivity.this, false);
					SystemConst.isFirst = true;
				}
				else if(!DataUtil.getVersion(getApplicationContext()).equals(pInfo.versionName)) {
					oper.newdata();
					FileUtil.get(getApplicationContext()).copyDatabase();
					DataUtil.saveIsFirst(IntroActivity.this, false);
					SystemConst.isFirst = true;
				}
				// The version is saved once the database is in place, which lets the next
				// launch's version comparison skip the rebuild.
				DataUtil.saveVersion(IntroActivity.this, pInfo.versionName);
				
				oper.initData();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			// Recycles the previous shared map bitmap before replacing it, so two full maps are
			// not held at once.
			if(SystemConst.subwaymap != null) {
				SystemConst.subwaymap.recycle();
				SystemConst.subwaymap = null;
			}
			SystemConst.subwaymap = BitmapFactoryExtend.decodeResource(IntroActivity.this, 
					getResources(), CommonUtil.getDrawableId("tokyo_metro"), SubwaymapImageView.MODE.NORMAL.ordinal(), 
					null);

			
			Intent intent = new Intent();
			if(isGoSelectLang) {
				intent.setClass(IntroActivity.this, SelectLanguageActivity.class);
			}
			else {
				intent.setClass(IntroActivity.this, SubwayLineActivity.class);	
			}				
			PushMessageModel pm = (PushMessageModel) getIntent().getSerializableExtra("msg");
			if(pm != null) {
				intent.putExtra("msg", pm);
			}
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Created with the activity on the main thread, so messages are handled there. The heavy work
	 * is handed to a new thread.
	 */
	private Handler net_return_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 13: station recommendation list has been received
			if (msg.what == Define.NET_STATION_RECOMM) {
				new Thread(loadPic).start();
			}
		}
	};

}
