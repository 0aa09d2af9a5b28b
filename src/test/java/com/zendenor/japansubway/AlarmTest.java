/*
 * Tests the transfer alarms with no network at a local hour of 10. Each test picks one route on
 * the map, then stores alarms from the reminder screen, timed two minutes before each checked
 * row's arrival as the route screen shows it. Expected times are read from that screen while the
 * test runs, so no timetable value is fixed here.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity.TransferModeActivity;
import com.zendenor.japansubway.demo.Alarm;
import com.zendenor.japansubway.dialog.TimeAlarmActivity;
import com.zendenor.japansubway.dialog.TimerListDialog;
import com.zendenor.japansubway.dialog.TimerSettingActivity;
import com.zendenor.japansubway.util.StationSQLOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AlarmTest {

	private SubwayLineActivity map;
	private TransferModeActivity route;

	/**
	 * install() must come first to clear static state, and the clock is set before launch so the
	 * timetable has trains.
	 */
	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		AppDriver.setNetwork(false);
		AppDriver.setLocalHour(10);
		map = (SubwayLineActivity) AppDriver.launch();
		AppDriver.idle(2000);
		// These pixels give two arrival rows, 赤坂见附 then 东京, as the asserts below expect.
		route = AppDriver.route(map, 480, 683, 1296, 470);
	}

	@Test
	public void anAlarmForTheTransferIsStoredAndFiresAtItsTime() throws Exception {
		TimerSettingActivity setting = openSetting();
		LinearLayout rows = (LinearLayout) setting.findViewById(R.id.timersetting_stationsdiv);
		// Unchecking the second row stores only 赤坂见附.
		assertEquals(2, rows.getChildCount());
		((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_alramsetting_item)).setChecked(false);
		setting.findViewById(R.id.timersetting_ok).performClick();

		List<Alarm> alarms = StationSQLOperator.query_list();
		assertEquals(1, alarms.size());
		assertEquals("赤坂见附", alarms.get(0).getSimpleChinese());
		// E.g. a first arrival of 10:42 stores 10:40.
		assertEquals(minus(arrivalAt(1), 2), alarms.get(0).getAlarm_time());
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The scheduled alarm is taken before the clock moves, then its PendingIntent is sent by
		// hand as the system would fire it.
		ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(am).getNextScheduledAlarm();

		setClockTo(alarms.get(0).getAlarm_time());
		scheduled.operation.send();
		AppDriver.idle(500);

		// Firing must open TimeAlarmActivity and delete the fired row.
		Intent reach = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TimeAlarmActivity.class.getName(), reach.getComponent().getClassName());
		assertEquals("[赤坂见附] Arriving in 2 minutes", reach.getStringExtra("minute"));
		assertEquals(0, StationSQLOperator.query_list().size());
	}

	@Test
	public void uncheckingARowKeepsTheOtherRowsOwnTime() {
		TimerSettingActivity setting = openSetting();
		LinearLayout rows = (LinearLayout) setting.findViewById(R.id.timersetting_stationsdiv);
		((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_alramsetting_item)).setChecked(false);
		setting.findViewById(R.id.timersetting_ok).performClick();

		List<Alarm> alarms = StationSQLOperator.query_list();
		assertEquals("东京", alarms.get(0).getSimpleChinese());
		assertEquals(minus(arrivalAt(2), 2), alarms.get(0).getAlarm_time());
	}

	@Test
	public void afterAnotherTrainTheAlarmsTakeThatTrainsTimes() {
		// After btn_time_up, arrivalAt reads the new train's times, which the alarm must follow.
		route.findViewById(R.id.btn_time_up).performClick();
		AppDriver.idle(300);
		TimerSettingActivity setting = openSetting();
		setting.findViewById(R.id.timersetting_ok).performClick();

		assertEquals(minus(arrivalAt(1), 2), StationSQLOperator.query_list().get(0).getAlarm_time());
	}

	@Test
	public void aReminderTimeAlreadyPastKeepsTheStoredAlarms() {
		// The same intent is shown twice as two new screens; between them the clock reaches the
		// first arrival, so its reminder is past and the second OK must show set_time_over and
		// keep both rows.
		route.findViewById(R.id.transfer_reach_remind).performClick();
		Intent open = shadowOf(route).getNextStartedActivity();
		AppDriver.show(open).findViewById(R.id.timersetting_ok).performClick();
		setClockTo(arrivalAt(1));
		AppDriver.show(open).findViewById(R.id.timersetting_ok).performClick();

		assertEquals(map.getString(R.string.set_time_over),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(2, StationSQLOperator.query_list().size());
	}

	@Test
	public void theListShowsTheAlarmsInTheUsersLanguageAndDeletesThem() {
		openSetting().findViewById(R.id.timersetting_ok).performClick();
		route.findViewById(R.id.transfer_reach_remind).performClick();
		// With alarms stored, the reminder button opens TimerListDialog instead.
		TimerListDialog list = (TimerListDialog) AppDriver.show(shadowOf(route).getNextStartedActivity());

		ListView rows = (ListView) list.findViewById(R.id.timerlist);
		assertEquals(2, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("赤坂见附", ((TextView) first.findViewById(R.id.timerlistitem_stationname)).getText().toString());
		// Closing row 0 deletes 赤坂见附 from the table.
		first.findViewById(R.id.timerlistitem_close).performClick();
		assertEquals(1, StationSQLOperator.query_list().size());
		assertEquals("东京", StationSQLOperator.query_list().get(0).getSimpleChinese());
	}

	/**
	 * Before any alarm is stored, the reminder button starts TimerSettingActivity.
	 */
	private TimerSettingActivity openSetting() {
		route.findViewById(R.id.transfer_reach_remind).performClick();
		return (TimerSettingActivity) AppDriver.show(shadowOf(route).getNextStartedActivity());
	}

	/** The arrival time shown on the route screen at the n-th station row that has one. */
	private String arrivalAt(int n) {
		// n counts from 1 over rows with an end-time view; fewer than n such rows fails the test.
		LinearLayout rows = (LinearLayout) route.findViewById(R.id.transfer_detail_maindiv);
		int found = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView end = (TextView) rows.getChildAt(i).findViewById(R.id.transfer_station_end_time);
			if (end != null && ++found == n) {
				return end.getText().toString();
			}
		}
		throw new AssertionError("no arrival " + n);
	}

	private static String minus(String hhmm, int minutes) {
		// Wraps past midnight: "00:01" less 2 is "23:59".
		return LocalTime.parse(hhmm).minusMinutes(minutes).toString();
	}

	/** Sets the device's time zone so that its clock reads the given HH:mm now. */
	private static void setClockTo(String hhmm) {
		LocalTime utc = ZonedDateTime.now(ZoneOffset.UTC).toLocalTime().truncatedTo(java.time.temporal.ChronoUnit.MINUTES);
		// The offset is in whole minutes, folded into -720..719; e.g. 10:58 wanted at 23:30 UTC:
		// 658 - 1410 = -752, folded to 688, so GMT+11:28.
		int offset = (LocalTime.parse(hhmm).toSecondOfDay() - utc.toSecondOfDay()) / 60;
		offset = ((offset % 1440) + 1440 + 720) % 1440 - 720;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
				Math.abs(offset) / 60, Math.abs(offset) % 60)));
	}
}
