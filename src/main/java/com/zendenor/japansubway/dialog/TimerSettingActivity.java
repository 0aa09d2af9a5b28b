/*
 * Shows a dialog-sized screen where the user sets reminders for the route held in
 * SystemConst.selectedResult. One checkbox row is listed for each transfer point and one for the
 * final station. The reminder lead time can run from 1 to 5 minutes. On OK, each checked row's
 * reminder time is its arrival time from the "times_remind" extra minus that lead. If any reminder
 * already lies in the past, a notice is shown and nothing changes. Otherwise the stored alarms are
 * replaced, a repeating broadcast to AlarmReceiver is scheduled, and the activity finishes with
 * result 11; cancel finishes with result 12.
 */
package com.zendenor.japansubway.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.demo.Alarm;
import com.zendenor.japansubway.demo.LeastTransferDemo;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.receiver.AlarmReceiver;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimerSettingActivity extends Activity{
	private Button iv_timer_minus;
	private Button iv_timer_plus;
	private TextView timersetting_ddtxsz;
	private TextView timersetting_fzq;
	private TextView timersetting_str_1;
	private TextView timersetting_timenum;
	private LinearLayout timersetting_stationsdiv;
	private TextView timersetting_cancel;
	private TextView timersetting_ok;
	/**
	 * Lead time in minutes shown in timersetting_timenum; starts at 2 and the plus and minus
	 * buttons keep it within 1 to 5.
	 */
	private int val = 2;
	private LeastTransferDemo result = null;
	/**
	 * Comma-separated "HH:mm" arrival times from the launching intent; entry k is read for the
	 * k-th listed row, not for the station index.
	 */
	private String times_remind;
	StationSQLOperator oper = new StationSQLOperator(this);
	/**
	 * Parsing with this pattern puts every time on the same reference day, so comparing parsed
	 * values compares only time of day.
	 */
	SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
		this.setContentView(R.layout.timersetting);
		// The route must already be set in SystemConst before launch; its station list drives both
		// the rows and the saved alarm data.
		result = SystemConst.selectedResult;
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
		// Keeps the default height and makes the window 80% of the screen width, e.g. 1080 px
		// gives 864 px.
		p.width = (int) (d.getWidth() * 0.80);    // 宽度设置为屏幕的0.8  
		getWindow().setAttributes(p);
		this.timersetting_timenum = (TextView) this.findViewById(R.id.timersetting_timenum);
		this.timersetting_stationsdiv = (LinearLayout) this.findViewById(R.id.timersetting_stationsdiv);
		this.timersetting_cancel = (TextView) this.findViewById(R.id.timersetting_cancel);
		this.timersetting_ok = (TextView) this.findViewById(R.id.timersetting_ok);
		this.timersetting_ddtxsz = (TextView) this.findViewById(R.id.timersetting_ddtxsz);
		this.timersetting_fzq = (TextView) this.findViewById(R.id.timersetting_fzq);
		this.timersetting_str_1 = (TextView) this.findViewById(R.id.tv_timersetting_str_1);
		this.iv_timer_plus = (Button) this.findViewById(R.id.iv_timersetting_plus);
		this.iv_timer_minus = (Button) this.findViewById(R.id.iv_timersetting_minus);
		Intent intent02 = this.getIntent();
		this.times_remind = intent02.getStringExtra("times_remind");
		LayoutInflater Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.timersetting_timenum.setText(val+"");
		// A row is added for station i only when i is the last stop, or when the next station has
		// the same simplified name. With stops A, B, B, C the rows are index 1 (transfer at B) and
		// index 3 (end at C).
		int count = this.result.getDemolist().size();
		for(int i=0;i<count;i++){
			StationDemo demo = this.result.getDemolist().get(i);
			// 换乘站：与下一站同名
			if(i<count-1){
				StationDemo nextDemo = this.result.getDemolist().get(i+1);
				if(!demo.getStation_name_simp().equals(nextDemo.getStation_name_simp())){
					continue;
				}
				View layout = Inflater.inflate(R.layout.alram_setting_item, null);
				CheckBox cb = (CheckBox) layout.findViewById(R.id.cb_alramsetting_item);
				cb.setChecked(true);
				// The tag holds the station's index in the route list, so the OK handler can find
				// its names and line again.
				cb.setTag(i);
				TextView hcz = (TextView) layout.findViewById(R.id.tv_alramsetting_item1);
				hcz.setText(getResources().getString(R.string.transfer));
				ImageView img = (ImageView) layout.findViewById(R.id.iv_alramsetting_item);
				img.setImageResource(LineDetailUtil.getLineIcon(demo.getLine_no(), true));
				TextView name = (TextView) layout.findViewById(R.id.tv_alramsetting_item2);
				// Language codes 1 to 5 pick simplified, original, plain, English or Japanese
				// names; any other code leaves the layout's default text.
				if(SystemConst.language == 1){
					name.setText(demo.getStation_name_simp());
				}else if(SystemConst.language == 2){
					name.setText(demo.getStation_name_orig());
				}else if(SystemConst.language == 3){
					name.setText(demo.getStation_name());
				}else if(SystemConst.language == 4){
					name.setText(demo.getStation_name_eng());
				}else if(SystemConst.language == 5){
					name.setText(demo.getStation_name_jap());
				}
				
				this.timersetting_stationsdiv.addView(layout);
			}else{
				View layout = Inflater.inflate(R.layout.alram_setting_item, null);
				CheckBox cb = (CheckBox) layout.findViewById(R.id.cb_alramsetting_item);
				cb.setChecked(true);
				cb.setTag(i);
				TextView hcz = (TextView) layout.findViewById(R.id.tv_alramsetting_item1);
				hcz.setText(getResources().getString(R.string.end_station_str));
				ImageView img = (ImageView) layout.findViewById(R.id.iv_alramsetting_item);
				img.setImageResource(LineDetailUtil.getLineIcon(demo.getLine_no(), true));
				TextView name = (TextView) layout.findViewById(R.id.tv_alramsetting_item2);
				if(SystemConst.language == 1){
					name.setText(demo.getStation_name_simp());
				}else if(SystemConst.language == 2){
					name.setText(demo.getStation_name_orig());
				}else if(SystemConst.language == 3){
					name.setText(demo.getStation_name());
				}else if(SystemConst.language == 4){
					name.setText(demo.getStation_name_eng());
				}else if(SystemConst.language == 5){
					name.setText(demo.getStation_name_jap());
				}
				
				this.timersetting_stationsdiv.addView(layout);
			}
		}
		this.iv_timer_minus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (val > 1) {
					val--;
				}
				timersetting_timenum.setText(String.valueOf(val));
			}
		});

		this.iv_timer_plus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (val < 5) {
					val++;
				}
				timersetting_timenum.setText(String.valueOf(val));
			}
		});
		
		this.timersetting_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Result code 12 tells the caller the dialog was cancelled; 11 is used for a
				// confirmed setting.
				TimerSettingActivity.this.setResult(12);
				TimerSettingActivity.this.finish();
			}
		});
		
		this.timersetting_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The lead is read back from the displayed text, which always mirrors val.
				double minute = Double.parseDouble(timersetting_timenum.getText().toString());
				// times_remind must be present, and it needs at least as many entries as there are
				// rows, since row i reads entry i.
				String[] timess = times_remind.split(",");
				// The new alarms are kept here and replace the stored set only once every chosen
				// time has been found to lie ahead.
				ArrayList<Alarm> alarms = new ArrayList<Alarm>();
				int number = 0;
				int type = 0;
				String stations = "";
				String times = "";
				String lines = "";
				int childcount = timersetting_stationsdiv.getChildCount();
				boolean isOverTime = false;
				for(int i = 0;i<childcount;i++){
					Alarm alarm = new Alarm();
					// Each row's root must be a LinearLayout whose first child is a LinearLayout
					// holding the CheckBox; another item layout would fail the casts.
					LinearLayout layout = (LinearLayout) timersetting_stationsdiv.getChildAt(i);
					LinearLayout layout2 = (LinearLayout) layout.getChildAt(0);
					int cc = layout2.getChildCount();
					for(int j=0;j<cc;j++){
						View view = layout2.getChildAt(j);
						if(view instanceof CheckBox){
							CheckBox cb = (CheckBox) view;
							if(cb.isChecked()){
								// pos is the route index stored as the tag when the row was built.
								int pos = Integer.parseInt(cb.getTag().toString());
								if("".equals(stations)){
									stations += pos;
								}else{
									stations += ","+pos;
								}
								String timeStr = null;
								for(int j2=0;j2<timess.length;j2++){
									try {
										// Row i uses the i-th entry of times_remind, its arrival
										// time. Example: "08:30" with 2 minutes gives "08:28".
										timeStr = hourMinuteFormat.format(new Date(hourMinuteFormat.parse(timess[i].toString()).getTime() - (int) (minute*60*1000)));
									} catch (ParseException e) {
										e.printStackTrace();
									}
								}
								
								try {
									long targetTime = hourMinuteFormat.parse(timeStr).getTime();
									long currentTime = System.currentTimeMillis();
									Date nowDate = new Date(currentTime);
									// The current clock time is rebuilt as text, e.g. "9:5", and
									// parsed onto the same reference day as targetTime. For
									// instance, at 23:59 a reminder at 00:01 counts as past.
									String nowTimeStr = nowDate.getHours()+":"+nowDate.getMinutes();
									long nowTime = hourMinuteFormat.parse(nowTimeStr).getTime();
									// One past reminder stops the whole pass, and the stored
									// alarms stay as they were.
									if(targetTime < nowTime){
										isOverTime = true;
										// This break leaves the checkbox loop; the check after it
										// also leaves the row loop.
										break;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								
								// Each Alarm keeps the reminder time, the lead, the station name
								// in four scripts, and its line number.
								alarm.setAlarm_time(timeStr);
								alarm.setMinute((int)minute);
								alarm.setSimpleChinese(result.getDemolist().get(pos).getStation_name_simp());
								alarm.setTradChinese(result.getDemolist().get(pos).getStation_name_orig());
								alarm.setJapanese(result.getDemolist().get(pos).getStation_name_jap());
								alarm.setEnglish(result.getDemolist().get(pos).getStation_name_eng());
								// stations, lines and times are parallel comma lists with one
								// entry per checked row, in row order.
								if("".equals(lines)){
									lines += result.getDemolist().get(pos).getLine_no();
									alarm.setLine(result.getDemolist().get(pos).getLine_no());
								}else{
									lines += ","+result.getDemolist().get(pos).getLine_no();
									alarm.setLine(result.getDemolist().get(pos).getLine_no());
								}
								alarms.add(alarm);
								number = number +1;
								if(type == 1){
									pos = pos - val;
									if(pos<0){
										pos = 0;
									}
								}
								for(int x=0; x<pos;x++){
									StationDemo demo = result.getDemolist().get(x);
									if(x>0){
										StationDemo demo2 = result.getDemolist().get(x-1);
										if(demo2.getStation_name_simp().equals(demo.getStation_name_simp())){
										}
									}
								}
								if("".equals(times)){
									times += timeStr;
								}else{
									times += ","+timeStr;
								}
							}
						}
					}
					if(isOverTime){
						break;
					}
				}
				// The notice only closes itself; the screen stays open so the lead can be changed
				// and OK pressed again.
				if(isOverTime){
					AlertDialog.Builder builder = new AlertDialog.Builder(TimerSettingActivity.this);
					String strOk = getResources().getString(R.string.confirm);
					builder.setTitle(getResources().getString(R.string.notice));
					builder.setMessage(getResources().getString(R.string.set_time_over));
					builder.setPositiveButton(strOk, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						} 
					});
					builder.create().show();
				}else{
					// Every stored alarm is removed before the new list is written, so the store
					// then holds only this confirmed set.
					StationSQLOperator.deleteAllAlarm();
					for (Alarm a : alarms) {
						oper.add(a);
					}
					// With no row checked, the stored alarms are cleared above, but nothing is
					// scheduled and the screen stays open without a result.
					if(!"".equals(stations)){
						AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			            Intent sender = new Intent(TimerSettingActivity.this,AlarmReceiver.class);
			            // Request code 0 and flags 0 are used, so the PendingIntent identifies the
			            // broadcast by that code and the receiver class.
			            PendingIntent pendingIntent = PendingIntent.getBroadcast(TimerSettingActivity.this, 0, sender, 0);
			            // A start time of 0 is in the past, so the first broadcast is due at once
			            // and then repeats every 50 seconds. RTC does not wake a sleeping device.
			            alarmManager.setRepeating(AlarmManager.RTC, 0, 50*1000, pendingIntent);  
						Intent intent = new Intent();
						intent.putExtra("stations",stations);
						intent.putExtra("times",times);
						intent.putExtra("alarmtype",type);
						intent.putExtra("val", val);
						intent.putExtra("lines",lines);
						// The caller receives the parallel lists together with the type and lead,
						// under result code 11.
						TimerSettingActivity.this.setResult(11, intent);
						TimerSettingActivity.this.finish();
					}
				}
				
			}
		});
		
		// Labels are loaded from string resources here, so they follow the app's current locale
		// resources.
		this.timersetting_ddtxsz.setText(getResources().getString(R.string.time_setting));
		this.timersetting_fzq.setText(getResources().getString(R.string.after_minute));
		this.timersetting_str_1.setText(getResources().getString(R.string.alram_setting_str1));
	}

	/**
	 * Returns the digits before the decimal point of the Float text of n, e.g. 2.5 gives "2.5" and
	 * so "2". The value is narrowed to float first.
	 */
	static String returnIntegerPart(double n) {
	    Float m = new Float(n);
	    String i = m.toString();
	    int a = i.indexOf(".");
	    return i.substring(0, a);
	}
}
