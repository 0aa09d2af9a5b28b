/*
 * Language picker with three selectable rows, ll_selectlang_simp, ll_selectlang_orig and
 * ll_selectlang_kr, mapped to the codes 1, 2 and 3. Each tap stores the code in tmpLanguage,
 * redraws the radio marks and applies the language at once through
 * CommonUtil.setLanguageConfigure. The choice is committed only in finish(). If tmpLanguage
 * differs from SystemConst.language, finish() sets the isLanguageChange flag, saves the language,
 * reports it on a background thread when online and restarts SubwayLineActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.zendenor.japansubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.NetworkUtil;

import java.util.Locale;

public class SettingLanguageActivity extends BaseActivity implements View.OnClickListener{
	private ImageView imgkr,imgSimp, imgOrig;
	private LinearLayout llkr,llSimp,llOrig;
	/**
	 * Pending language code, copied from SystemConst.language in onCreate and compared against it
	 * in finish().
	 */
	private int tmpLanguage=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.layout_sel_language);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.view_back_title);
		tmpLanguage=SystemConst.language;
		init();
	}
	
	private void init(){
		Button imgBack=(Button)findViewById(R.id.btn_back);
		((TextView)findViewById(R.id.tv_title)).setText(R.string.lang_title);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}); 
		
		imgSimp=(ImageView)findViewById(R.id.iv_selectlang_simp);
		imgOrig=(ImageView)findViewById(R.id.iv_selectlang_orig);
		imgkr=(ImageView)findViewById(R.id.iv_selectlang_kr);
		llSimp=(LinearLayout)findViewById(R.id.ll_selectlang_simp);
		llOrig=(LinearLayout)findViewById(R.id.ll_selectlang_orig);
		llkr=(LinearLayout)findViewById(R.id.ll_selectlang_kr);
		
		llSimp.setOnClickListener(this);
		llOrig.setOnClickListener(this);
		llkr.setOnClickListener(this);
		// Marks the current language; a code outside 1 to 3 leaves all three rows unmarked.
		selectLanguage(SystemConst.language);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_selectlang_simp:
			if(tmpLanguage!=1){
				tmpLanguage=1;
			}
			break;
			
		case R.id.ll_selectlang_orig:
			if(tmpLanguage!=2){
				tmpLanguage=2;
			}
			break;
			
		case R.id.ll_selectlang_kr:
			if(tmpLanguage!=3){
				tmpLanguage=3;
			}
			break;
		}
		
		// A click on any other view leaves tmpLanguage as it was, but the marks and configuration
		// are still reapplied.
		selectLanguage(tmpLanguage);
		CommonUtil.setLanguageConfigure(SettingLanguageActivity.this,tmpLanguage);
	}
	
	private void selectLanguage(int lang){
		// All three marks are reset first, so at most one row shows as checked.
		imgSimp.setImageResource(R.drawable.setting_radio_bt);
		imgOrig.setImageResource(R.drawable.setting_radio_bt);
		imgkr.setImageResource(R.drawable.setting_radio_bt);
		if(lang==1){
			imgSimp.setImageResource(R.drawable.setting_radio_bt_chckt);
		}else if(lang==2){
			imgOrig.setImageResource(R.drawable.setting_radio_bt_chckt);
		}else if(lang==3){
			imgkr.setImageResource(R.drawable.setting_radio_bt_chckt);
		}
	}
	
	@Override
	public void finish() {
		// finish() is the commit point and runs both for the back button and for the default
		// system back action. If the language is unchanged, nothing is saved or restarted.
		if( SystemConst.language != tmpLanguage){
			SystemConst.isLanguageChange=true;
			SystemConst.language=tmpLanguage;
			DataUtil.saveLanguage(SettingLanguageActivity.this, SystemConst.language);
			if (NetworkUtil.IsAliveNetwork(SettingLanguageActivity.this)) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						CommOpenAPI.getSaveSelLang(SettingLanguageActivity.this);
					}
				}).start();
			}
			Intent intent=new Intent(SettingLanguageActivity.this, SubwayLineActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
		}
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Locale.getDefault().toString();
	}
}
