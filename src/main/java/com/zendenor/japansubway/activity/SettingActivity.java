/*
 * Settings screen that wires four option rows and a version label, then loads recommended apps on
 * an AsyncTask and fills the list once they arrive. When the task finishes it builds a
 * push-notification footer, either a Switch or a plain Button depending on heap size, and attaches
 * it together with an AppAdapter over the result. Both footer variants store the push choice with
 * DataUtil.saveSetPush and, if the network is alive, report "Y" or "N" through
 * CommOpenAPI.getSaveToken_LIB on a new thread. A tap on a list row launches the app when it is
 * installed, or else opens AppRecommActivity with the row's link. The back button reads
 * SystemConst.isLanguageChange to choose between restarting SubwayLineActivity and simply
 * finishing.
 */
package com.zendenor.japansubway.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zendenor.japansubway.BaseActivity;
import com.zendenor.japansubway.R;
import com.zendenor.japansubway.activity_web.AppRecommActivity;
import com.zendenor.japansubway.constant.Define;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.Alarm;
import com.zendenor.japansubway.dialog.ShareDialog;
import com.zendenor.japansubway.ui.ViewHolder;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommOpenAPI.Item_App_Recomm;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.NetworkUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView lvIngApps;
	private View mFooterView;
	private StationSQLOperator DB;
	private List<Alarm> alarm_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_setting);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.setting));
		Button btnClose = (Button) findViewById(R.id.btn_back);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a language change the screen is not just finished: SubwayLineActivity is
				// started with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an
				// existing instance of it in the task.
				if(SystemConst.isLanguageChange){
					Intent intent=new Intent(SettingActivity.this, SubwayLineActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else{
					finish();	
				}
				
			}
		});
		
		DB=new StationSQLOperator(this);
		initView();
		// The list stays empty, with no footer, until this task's onPostExecute runs on the UI
		// thread.
		new getRecommendAppTast().execute();
	}

	private void initView() {
	    
		lvIngApps = (ListView) findViewById(R.id.lv_ing_apps);
		lvIngApps.setOnItemClickListener(this);
		RelativeLayout btnSelectLanquage = (RelativeLayout) findViewById(R.id.btn_select_language);
		RelativeLayout btnShare = (RelativeLayout) findViewById(R.id.btn_share);
		RelativeLayout btnHelp = (RelativeLayout) findViewById(R.id.btn_help);
		RelativeLayout btnQna = (RelativeLayout) findViewById(R.id.btn_qna);
		
		TextView tvVersion=(TextView)findViewById(R.id.tv_info_version);
		// Builds "<now_app_version>: V<versionName>", so a version name of 2.1 shows as "...:
		// V2.1".
		tvVersion.setText(new StringBuilder(getResources().getString(R.string.now_app_version)).append(": V").append(CommonUtil.getVersionName()).toString());

		btnSelectLanquage.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnHelp.setOnClickListener(this);
		btnQna.setOnClickListener(this);
	}
	
	/**
	 * 针对小内存手机优化去掉switch button
	 */
	private void initFooterViewForS2(){
	    mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_setting_, null);
	    final Button alarmSwitch=(Button)mFooterView.findViewById(R.id.switch_push);
	    // The button has no checked state, so the saved preference is the only source of truth;
	    // each click reads it and flips both the stored value and the drawable.
	    alarmSwitch.setBackgroundResource(DataUtil.getSetPush(this) ? R.drawable.switch_onon : R.drawable.switch_off);
	    alarmSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DataUtil.getSetPush(SettingActivity.this)){
                    DataUtil.saveSetPush(SettingActivity.this, false);
                    alarmSwitch.setBackgroundResource(R.drawable.switch_off);
                    // The server report is sent only when online and off the UI thread; the local
                    // setting changes even when offline.
                    if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                CommOpenAPI.getSaveToken_LIB(SettingActivity.this, "N", "start", DataUtil.getUserId(SettingActivity.this), DataUtil.getChannelId(SettingActivity.this));
                            }
                        }).start();
                    }
                }else{
                    DataUtil.saveSetPush(SettingActivity.this, true);
                    alarmSwitch.setBackgroundResource(R.drawable.switch_onon);
                    if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                CommOpenAPI.getSaveToken_LIB(SettingActivity.this, "Y", "start", DataUtil.getUserId(SettingActivity.this), DataUtil.getChannelId(SettingActivity.this));
                            }
                        }).start();
                    }
                }
            }
        });
	    
	}
	
	private void initFooterView() {
	    mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_setting, null);
		// The Switch state is set before the listener is attached, so this initial setChecked does
		// not save anything or send a report.
		final Switch alarmSwitch = (Switch) mFooterView.findViewById(R.id.switch_push);
		if (DataUtil.getSetPush(this)) {
		    alarmSwitch.setChecked(true);
		    alarmSwitch.setTrackResource(R.drawable.switch_on);
		} else {
		    alarmSwitch.setChecked(false);
		}
		// Turning on always saves and reports "Y". Turning off acts only if the saved value was
		// true, so an off event while the setting is already off sends no second "N".
		alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
				    alarmSwitch.setTrackResource(R.drawable.switch_on);
				    DataUtil.saveSetPush(SettingActivity.this, true);
				    if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
				        new Thread(new Runnable() {

				            @Override
				            public void run() {
				                CommOpenAPI.getSaveToken_LIB(SettingActivity.this, "Y", "start", DataUtil.getUserId(SettingActivity.this), DataUtil.getChannelId(SettingActivity.this));
				            }
				        }).start();
				    }
				} else {
				    if(DataUtil.getSetPush(SettingActivity.this)){
				        alarmSwitch.setTrackResource(R.drawable.switch_bg);
				        DataUtil.saveSetPush(SettingActivity.this, false);
				        if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
				            new Thread(new Runnable() {

				                @Override
				                public void run() {
				                    CommOpenAPI.getSaveToken_LIB(SettingActivity.this, "N", "start", DataUtil.getUserId(SettingActivity.this), DataUtil.getChannelId(SettingActivity.this));
				                }
				            }).start();
				        }
				    }
				}
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_FOR_SELECT_LANGUAGE with RESULT_OK, after a language change, closes this screen
		// after 500 ms.
		if (requestCode == Define.RESULT_FOR_SELECT_LANGUAGE && resultCode == RESULT_OK) {
			if(SystemConst.isLanguageChange){
				
				new Handler().postDelayed(new Runnable(){
					public void run() {
						finish();
					} 
				}, 500);
			}
		}
	}
 	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_select_language:
				Intent intent = new Intent(this, SettingLanguageActivity.class);
				startActivity(intent);
				break;
	
			case R.id.btn_share:
				if (NetworkUtil.IsAliveNetwork(this)) {
					intent = new Intent(this, ShareDialog.class);
					startActivity(intent);
				} else {
					showOfflinePopUp();
				}
				break;
	
			case R.id.btn_help:
				intent = new Intent();
				intent.setClass(this, HelpActivity.class);
				startActivity(intent);
				break;
	
			case R.id.btn_qna:
				intent = new Intent(this, FaqActivity.class);
				startActivity(intent);
				break;
	
			
		}
	}

	class getRecommendAppTast extends AsyncTask<Void, Void, ArrayList<CommOpenAPI.Item_App_Recomm>> {

		@Override
		protected ArrayList<Item_App_Recomm> doInBackground(Void... params) {
			return CommOpenAPI.getLIST_RECOMM_APP(SettingActivity.this);
		}

		@Override
		protected void onPostExecute(ArrayList<Item_App_Recomm> result) {
			super.onPostExecute(result);
			// The heap size picks the footer: a value of 128 selects the Button variant, and 200
			// or more selects the Switch variant.
			if(CommonUtil.getHeapMemorySize()>=200){
			    initFooterView();
			}else{
			    initFooterViewForS2();
			}
			
			// The footer is added before setAdapter because older ListView versions accept footers
			// only before an adapter is set.
			lvIngApps.addFooterView(mFooterView);
			// The fetched list is handed to the adapter as-is, and getCount and getView read it
			// directly.
			lvIngApps.setAdapter(new AppAdapter(SettingActivity.this, result));
		}

	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer clicks also arrive here. The adapter index covers only list items, so a click on
        // the footer position gets no item and is ignored.
        Item_App_Recomm item = (Item_App_Recomm) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        // app_uri is used as a package name: the installed check and getLaunchIntentForPackage
        // both look it up.
        if (CommonUtil.appInstalledOrNot(SettingActivity.this, item.app_uri)) {
            PackageManager packageManager = getPackageManager();
            Intent LaunchIntent = packageManager.getLaunchIntentForPackage(item.app_uri);
            startActivity(LaunchIntent);
        } else {
            String link_url = item.link_url;
            // The view type is appended as an extra query parameter, so "a?id=5" becomes
            // "a?id=5&viewType=<type>". String.valueOf turns a null link into the text "null".
            intent.putExtra("link_url",new StringBuilder(String.valueOf(link_url)).append("&viewType=").append(CommonUtil.getViewType()).toString() );
            intent.setClass(SettingActivity.this, AppRecommActivity.class);
            startActivity(intent);
        }

    }

	/**
	 * Adapts the recommended-app list to rows of the list, one row per item.
	 */
	class AppAdapter extends BaseAdapter {
		private Context con;
		private ArrayList<Item_App_Recomm> list;

		public AppAdapter(Context con, ArrayList<Item_App_Recomm> list) {
			this.con = con;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Item_App_Recomm item = list.get(position);
			// A recycled row view is reused and only refilled; a new row is inflated only when
			// none is passed in.
			if (v == null) {
				v = LayoutInflater.from(con).inflate(R.layout.row_recommend_app, null);
			}
			ImageView ivThumb = ViewHolder.get(v, R.id.iv_thumb);
			TextView tvTitle = ViewHolder.get(v, R.id.tv_title);
			TextView tvContent = ViewHolder.get(v, R.id.tv_content);

			// mLoader loads the thumbnail URL into the row's image view using options.
			mLoader.displayImage(item.thumb_url, ivThumb, options);
			tvTitle.setText(item.getName());
			// Content is shown only when it is longer than one character.
			if (item.getContent().length() > 1) {
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText(item.getContent());
			} else {
				tvContent.setVisibility(View.GONE);
			}
			return v;
		}
	}

}
