/*
 * Handles the alarm broadcast by looking up a stored alarm for the current hour and minute. On a
 * match it vibrates or sounds a notification and opens the alarm screen with a reminder message.
 * Afterwards it deletes that alarm record and cancels the broadcast once no alarms remain.
 */
package com.zendenor.japansubway.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;

import com.zendenor.japansubway.R;
import com.zendenor.japansubway.demo.Alarm;
import com.zendenor.japansubway.dialog.TimeAlarmActivity;
import com.zendenor.japansubway.util.StationSQLOperator;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Written in onReceive and read later by the posted runnables.
	 */
	private String message;
	private Handler handler = new Handler();

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Hour and minute are zero-padded to two digits, so 9:05 becomes "09:05", the form
		// compared against alarm_time.
		String hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		if (Integer.parseInt(hour) < 10) {
			hour = "0" + hour;
		}
		String minute = String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
		if (Integer.parseInt(minute) < 10) {
			minute = "0" + minute;
		}

		String time = hour + ":" + minute;
		AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int mode = audiomanage.getRingerMode();
		Alarm alarm = null;
		try {
			alarm = StationSQLOperator.query(context, time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When no record exists for this minute, the method ends here, before anything is deleted
		// or cancelled.
		if (alarm == null || alarm.getAlarm_time() == null) {
			//alarm == null意味着在alarm表里，没有以time为字段的数据记录
			return;
		}

		if (alarm.getAlarm_time().toString().equals(time)) {////alarm表里，有time就是当前时间的数据记录。
			message = "[" + alarm.getSimpleChinese() + "] "
					+ context.getResources().getString(R.string.alram_receiver_str1)
					+ alarm.getMinute()
					+ context.getResources().getString(R.string.alram_receiver_str2);
			if (mode == AudioManager.RINGER_MODE_VIBRATE) {// 振动
				// With the ringer in vibrate mode, it vibrates for 10 seconds instead of playing a
				// sound. Both branches then start the alarm screen in a new task, which Android
				// requires when starting an activity from a receiver context.
				handler.postDelayed(new Runnable() {
					public void run() {
						vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
						vib.vibrate(10000);
						Intent i = new Intent(context, TimeAlarmActivity.class);
						i.putExtra("minute", message);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					}
				}, 50);
			} else {// 非振动模式
				handler.postDelayed(new Runnable() {
					public void run() {
						PlaySound(context);
						Intent i = new Intent(context, TimeAlarmActivity.class);
						i.putExtra("minute", message);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					}
				}, 50);
			}
		}
		// The found record is deleted even when its time string did not match.
		StationSQLOperator.deleteAlarm(alarm);
		List<Alarm> alist = StationSQLOperator.query_list();
		if (alist == null || alist.size() < 1) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent sender = new Intent(context, AlarmReceiver.class);
			// A broadcast PendingIntent for this receiver with request code 0 matches the
			// scheduled one, so cancel stops further alarms.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, sender, 0);
			alarmManager.cancel(pendingIntent);
		}
	}

	public static Vibrator vib = null;

	/**
	 * Posts a notification that carries only the default sound and returns its id. The id comes
	 * from a time-seeded random number, so repeated calls rarely share an id.
	 */
	public static int PlaySound(Context context) {
		NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification nt = new Notification();
		nt.defaults = Notification.DEFAULT_SOUND;
		int soundId = new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE);
		mgr.notify(soundId, nt);
		return soundId;
	}
}
