package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.activity.SearchDetailActivity;
import com.zendenor.japansubway.activity.StationDetailActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity.TransferModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RouteTest {

	private SubwayLineActivity map;

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		AppDriver.setNetwork(false);
		AppDriver.setLocalHour(12);
		map = (SubwayLineActivity) AppDriver.launch();
		AppDriver.idle(2000);
	}

	@Test
	public void searchScreenPicksTheStartAndTheEndAndOpensTheRoute() {
		pick(R.id.input_start_station, "青山", "青山一丁目");
		assertEquals("青山一丁目", ((TextView) map.findViewById(R.id.input_start_station)).getText().toString());

		pick(R.id.input_end_station, "东京", "东京");
		TransferModeActivity route = (TransferModeActivity) AppDriver.next(map);
		AppDriver.idle(500);

		assertEquals("21", text(route, R.id.transfer_usetime));
		assertEquals("1", text(route, R.id.transfer_trans));
		assertEquals("170￥", text(route, R.id.transfer_price));
		String start = text(route, R.id.tv_start);
		assertTrue(start, start.matches("1[23]:[0-5][0-9]"));
		LinearLayout rows = (LinearLayout) route.findViewById(R.id.transfer_detail_maindiv);
		assertEquals("青山一丁目", ((TextView) rows.getChildAt(0).findViewById(R.id.transfer_station_start_name)).getText().toString());
		assertEquals("东京", ((TextView) rows.getChildAt(rows.getChildCount() - 1)
				.findViewById(R.id.transfer_station_end_name)).getText().toString());
	}

	@Test
	public void fastestAndFewestTransfersAreTheTwoTabs() {
		TransferModeActivity route = route(630, 930, 480, 683);
		assertEquals("2", text(route, R.id.transfer_trans));

		route.findViewById(R.id.btn_transfer_tab_right).performClick();
		AppDriver.idle(500);
		assertEquals("1", text(route, R.id.transfer_trans));
	}

	@Test
	public void aRouteOnOneLineHasNoTransfer() {
		TransferModeActivity route = route(1280, 708, 994, 748);
		assertEquals("0", text(route, R.id.transfer_trans));
		assertEquals("4", text(route, R.id.transfer_usetime));
	}

	@Test
	public void eachLegTakesItsOwnDirectionAndTheTrainButtonsStepThroughTheStart() {
		// Roppongi to Yotsuya: Hibiya line towards Ginza (direction 2), then Marunouchi back
		// towards lower codes, ending at Yotsuya, where no train leaves that way.
		TransferModeActivity route = route(630, 930, 604, 370);
		String[] trains = nextDepartures("304", 2);
		assertEquals(trains[0], text(route, R.id.tv_start));

		route.findViewById(R.id.btn_time_up).performClick();
		AppDriver.idle(200);
		assertEquals(trains[1], text(route, R.id.tv_start));

		route.findViewById(R.id.btn_time_down).performClick();
		AppDriver.idle(200);
		assertEquals(trains[0], text(route, R.id.tv_start));
	}

	@Test
	public void withoutATimetableTheRouteStartsNow() {
		SQLiteDatabase db = map.openOrCreateDatabase("seoulsubway.db", 0, null);
		db.execSQL("delete from TIMETABLE");
		db.close();

		String before = new SimpleDateFormat("HH:mm").format(new Date());
		TransferModeActivity route = route(480, 683, 1296, 470);
		String after = new SimpleDateFormat("HH:mm").format(new Date());
		String shown = ((TextView) ((LinearLayout) route.findViewById(R.id.transfer_detail_maindiv)).getChildAt(0)
				.findViewById(R.id.transfer_station_start_time)).getText().toString();
		assertTrue(shown, shown.equals(before) || shown.equals(after));
	}

	@Test
	public void theSameStationAtBothEndsIsRefused() {
		AppDriver.tapMap(map, 1280, 708);
		touchUp(R.id.select_qidian);
		AppDriver.tapMap(map, 1280, 708);
		touchUp(R.id.select_end);

		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals(map.getString(R.string.station_select_again),
				((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(null, shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void aStopOfTheRouteOpensItsDetail() {
		TransferModeActivity route = route(480, 683, 1296, 470);
		((LinearLayout) route.findViewById(R.id.transfer_detail_maindiv)).getChildAt(0).performClick();

		Intent detail = shadowOf(route).getNextStartedActivity();
		assertEquals(StationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("青山一丁目", detail.getStringExtra("station_name"));
	}

	private TransferModeActivity route(int fromX, int fromY, int toX, int toY) {
		return AppDriver.route(map, fromX, fromY, toX, toY);
	}

	private void touchUp(int id) {
		AppDriver.touchUp(map, id);
	}

	/** Opens the search screen from a title box, types, and picks the row with the given name. */
	private void pick(int box, String typed, String name) {
		map.findViewById(box).performClick();
		Intent started = shadowOf(map).getNextStartedActivity();
		SearchDetailActivity search = (SearchDetailActivity) AppDriver.show(started);
		((EditText) search.findViewById(R.id.et_search_detail)).setText(typed);
		AppDriver.idle(200);
		ListView list = (ListView) search.findViewById(R.id.lv_search_detail);
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) v.findViewById(R.id.tv_search_item_name1)).getText().toString())) {
				row = i;
			}
		}
		shadowOf(list).performItemClick(row);
		assertTrue(search.isFinishing());
		shadowOf(map).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		AppDriver.idle(500);
	}

	/** The next two departures (HH:mm) of a station in a direction, from the app's timetable. */
	private String[] nextDepartures(String code, int direction) {
		int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
		int dayType = day == java.util.Calendar.SATURDAY ? 2 : day == java.util.Calendar.SUNDAY ? 3 : 1;
		SQLiteDatabase db = map.openOrCreateDatabase("seoulsubway.db", 0, null);
		android.database.Cursor c = db.rawQuery("select DEPATURE_TIME from TIMETABLE where STATION_SEQ = ? and DAY_TYPE = ?"
				+ " and DIRECTION = ? and DEPATURE_TIME > ? order by DEPATURE_TIME limit 2", new String[] { code,
				String.valueOf(dayType), String.valueOf(direction), new SimpleDateFormat("HH:mm:ss").format(new Date()) });
		String[] times = new String[2];
		for (int i = 0; c.moveToNext(); i++) {
			times[i] = c.getString(0).substring(0, 5);
		}
		c.close();
		db.close();
		return times;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
