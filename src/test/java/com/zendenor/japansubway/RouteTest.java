/*
 * Checks route search between two stations. It covers picking the ends by search or by map taps,
 * the fastest and fewest-transfer results, fares, loop-line rides, departure times, and what the
 * route screen draws and starts. Setup launches the map offline at local hour 12 before every
 * test. Map-tap routes go through AppDriver.route. Some tests first change the app's database.
 * Fare and loop tests build LeastTransferDemo routes directly or call the private getLineStation
 * by reflection.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.activity.SearchDetailActivity;
import com.zendenor.japansubway.activity.StationDetailActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity.TransferModeActivity;
import com.zendenor.japansubway.demo.LeastTransferDemo;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.ui.MaskImageView;
import com.zendenor.japansubway.util.LeastTransferUtil;
import com.zendenor.japansubway.util.PriceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RouteTest {

	private SubwayLineActivity map;

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		AppDriver.setNetwork(false);
		AppDriver.setLocalHour(12);
		// Every test starts from the launched map, so it is set up here.
		map = (SubwayLineActivity) AppDriver.launch();
		AppDriver.idle(2000);
	}

	@Test
	public void searchScreenPicksTheStartAndTheEndAndOpensTheRoute() {
		// The start is picked by typing 青山 and the end by typing 东京. With both ends set, the map
		// starts the route screen.
		pick(R.id.input_start_station, "青山", "青山一丁目");
		assertEquals("青山一丁目", ((TextView) map.findViewById(R.id.input_start_station)).getText().toString());

		pick(R.id.input_end_station, "东京", "东京");
		TransferModeActivity route = (TransferModeActivity) AppDriver.next(map);
		AppDriver.idle(500);

		// Travel time 21, one transfer and a 170 yen fare. The start time must be 12:xx or 13:xx,
		// since the local hour is 12.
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
	public void aBoxThatNamesNoStationLeavesOnlyTheOtherEndPlaced() {
		((TextView) map.findViewById(R.id.input_end_station)).setText("东京站前");
		// The other box holds text naming no station, so placing one end alone starts no route
		// screen within a second.
		pick(R.id.input_start_station, "青山", "青山一丁目");
		assertNull(AppDriver.waitForStartWithin(1000));

		((TextView) map.findViewById(R.id.input_start_station)).setText("青山站前");
		pick(R.id.input_end_station, "东京", "东京");
		assertNull(AppDriver.waitForStartWithin(1000));
	}

	@Test
	public void eachCompanysStretchIsChargedOnItsOwnBands() {
		PriceUtil fares = PriceUtil.get();
		// Company 2 rides 4 and then 6 km, company 3 rides 5 + 7 km in between.
		assertEquals(216 + 237, fares.getPrice(route(new String[] { "2", "3", "3", "2", "2" }, 4, 5, 7, 6, 0))[1]);
		// The company changes at the last station.
		assertEquals(165, fares.getPrice(route(new String[] { "2", "2", "3" }, 4, 3, 0))[1]);
		// A single company 13 stretch of 32 km, then company 125 over 15 km, read from index 0 of
		// the result.
		assertEquals(483, fares.getPrice(route(new String[] { "13", "13" }, 32, 0))[1]);
		assertEquals(380, fares.getPrice(route(new String[] { "125", "125" }, 15, 0))[0]);
		// A fixed fare between 430 and 127. The extra airline fares must match in either
		// direction.
		assertEquals(1450, fares.getSpecificPrice("430", "127"), 0);
		assertEquals(fares.getExtraAirLinePrice("434", "433"), fares.getExtraAirLinePrice("433", "434"));
		assertEquals(fares.getExtraAirLinePrice("435", "433"), fares.getExtraAirLinePrice("433", "435"));
	}

	@Test
	public void aLoopLineRideTakesTheShorterWayAndCountsEachStretchOnce() throws Exception {
		// Each station's time is that of the stretch before it; station 0's closes the loop.
		loopLine(2, 3, 10, 10, 10, 3);
		// The expected 7 is far below the forward way's 3+10+10+10 = 33, so the ride must go back
		// round through station 0.
		assertEquals(3 + 2 + 2, loopRide("环1", "环5").getTime(), 0);
		loopLine(3, 3, 4, 3, 3, 3);
		// Forward, 环0 to 环1 to 环2 costs 3+4 from stations 1 and 2. The other way costs 3+3+3+3 =
		// 12, so the forward way is taken.
		assertEquals(3 + 4, loopRide("环0", "环2").getTime(), 0);
	}

	@Test
	public void aRouteWithoutStationsDrawsNoPins() {
		// A mask over a route with no stations must draw without throwing. The test passes if draw
		// returns.
		MaskImageView mask = new MaskImageView(map);
		mask.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		mask.setRect(new Rect(0, 0, 100, 100), route(new String[0]), 100, 100, 0, 0, 1f);
		mask.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void theMapStopsBlinkingWhenTheRouteScreenCloses() throws Exception {
		// Start and end are placed by tap and button. The route screen is built from the intent
		// the map starts, so the test can destroy it.
		AppDriver.tapMap(map, 480, 683);
		touchUp(R.id.select_qidian);
		AppDriver.tapMap(map, 1296, 470);
		touchUp(R.id.select_end);
		ActivityController<TransferModeActivity> screen = Robolectric.buildActivity(TransferModeActivity.class,
				AppDriver.waitForStart()).setup();
		AppDriver.idle(500);
		Handler handler = (Handler) AppDriver.field(screen.get(), "handler");
		Runnable blink = (Runnable) AppDriver.field(screen.get(), "blink");
		// While shown, the screen keeps its blink runnable queued. After destroy, none may remain
		// on the handler.
		assertTrue(handler.hasCallbacks(blink));

		screen.pause().stop().destroy();
		assertFalse(handler.hasCallbacks(blink));
	}

	@Test
	public void fastestAndFewestTransfersAreTheTwoTabs() {
		// For the same two ends, the first tab shows 2 transfers and the right tab 1.
		TransferModeActivity route = route(630, 930, 480, 683);
		assertEquals("2", text(route, R.id.transfer_trans));

		route.findViewById(R.id.btn_transfer_tab_right).performClick();
		AppDriver.idle(500);
		assertEquals("1", text(route, R.id.transfer_trans));
	}

	@Test
	public void aRouteOnOneLineHasNoTransfer() {
		// Both stations lie on one line: no transfer, travel time 4.
		TransferModeActivity route = route(1280, 708, 994, 748);
		assertEquals("0", text(route, R.id.transfer_trans));
		assertEquals("4", text(route, R.id.transfer_usetime));
	}

	@Test
	public void eachLegTakesItsOwnDirectionAndTheTrainButtonsStepThroughTheStart() {
		// Roppongi to Yotsuya: Hibiya line towards Ginza (direction 2), then Marunouchi back
		// towards lower codes, ending at Yotsuya, where no train leaves that way.
		TransferModeActivity route = route(630, 930, 604, 370);
		// The expected times are read from the database: the next two departures at 304 in
		// direction 2. Time up steps to the second, and time down steps back to the first.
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
		// With every timetable row gone, the first stop starts at the current minute. Reading the
		// clock before and after allows for a minute turning over meanwhile.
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
		// Both taps hit the same point. Choosing it as the end too brings the select-again notice
		// and starts nothing.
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

		// Clicking the first stop row opens its station detail with that stop's name.
		Intent detail = shadowOf(route).getNextStartedActivity();
		assertEquals(StationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("青山一丁目", detail.getStringExtra("station_name"));
	}

	private TransferModeActivity route(int fromX, int fromY, int toX, int toY) {
		return AppDriver.route(map, fromX, fromY, toX, toY);
	}

	/** A route of stations of the given companies, each with its distance to the next. */
	private static LeastTransferDemo route(String[] companies, float... distances) {
		// Station i gets index i, company companies[i] and distances[i] as its distance to the
		// next. distances needs at least as many values as companies.
		List<StationDemo> stations = new ArrayList<StationDemo>();
		for (int i = 0; i < companies.length; i++) {
			stations.add(new StationDemo(i, "", "", "", companies[i], "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "0", "0", "", "", "", "", "", "", "0", String.valueOf(distances[i])));
		}
		LeastTransferDemo route = new LeastTransferDemo();
		route.setDemolist(stations);
		return route;
	}

	/** Replaces the stations of the loop line 11302 with six, each taking the given time. */
	private void loopLine(int... times) {
		SQLiteDatabase db = map.openOrCreateDatabase("seoulsubway.db", 0, null);
		db.execSQL("delete from STATION_INFO where LINE_NO = '11302'");
		for (int i = 0; i < times.length; i++) {
			db.execSQL("insert into STATION_INFO (IDX, STATION_SEQ, COMPANY_CODE, LINE_NO, STATION_CD, STATION_NAME,"
					+ " STATION_NAME_SIMP, STATION_NAME_ORIG, STATION_NAME_JAP, STATION_NAME_ENG, LNGIT, LATIT, COORD_X,"
					+ " COORD_Y, NEXT_STD_TIME, NEXT_STD_DISTANCE) values (?, ?, '13', '11302', ?, ?, ?, ?, ?, ?, '0', '0',"
					+ " 0, 0, ?, '1')", new Object[] { 9000 + i, i, "L" + i, "环" + i, "环" + i, "环" + i, "环" + i,
					"L" + i, times[i] });
		}
		db.close();
	}

	private LeastTransferDemo loopRide(String from, String to) throws Exception {
		// getLineStation is private, so it is called by reflection on a new LeastTransferUtil with
		// the line number and both names.
		java.lang.reflect.Method ride = LeastTransferUtil.class.getDeclaredMethod("getLineStation", String.class,
				String.class, String.class);
		ride.setAccessible(true);
		return (LeastTransferDemo) ride.invoke(new LeastTransferUtil(map), "11302", from, to);
	}

	private void touchUp(int id) {
		AppDriver.touchUp(map, id);
	}

	/** Opens the search screen from a title box, types, and picks the row with the given name. */
	private void pick(int box, String typed, String name) {
		// The box starts the search screen, which is shown from the captured intent. Typing
		// filters its list after a short idle.
		map.findViewById(box).performClick();
		Intent started = shadowOf(map).getNextStartedActivity();
		SearchDetailActivity search = (SearchDetailActivity) AppDriver.show(started);
		((EditText) search.findViewById(R.id.et_search_detail)).setText(typed);
		AppDriver.idle(200);
		ListView list = (ListView) search.findViewById(R.id.lv_search_detail);
		// Keeps the last row whose name matches exactly. If none matches, row stays -1.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) v.findViewById(R.id.tv_search_item_name1)).getText().toString())) {
				row = i;
			}
		}
		// The click must finish the search. Its result is then replayed to the map for the intent
		// that started the search.
		shadowOf(list).performItemClick(row);
		assertTrue(search.isFinishing());
		shadowOf(map).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		AppDriver.idle(500);
	}

	/** The next two departures (HH:mm) of a station in a direction, from the app's timetable. */
	private String[] nextDepartures(String code, int direction) {
		// Saturday maps to day type 2, Sunday to 3, and any other day to 1, to match DAY_TYPE.
		int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
		int dayType = day == java.util.Calendar.SATURDAY ? 2 : day == java.util.Calendar.SUNDAY ? 3 : 1;
		SQLiteDatabase db = map.openOrCreateDatabase("seoulsubway.db", 0, null);
		// Returns at most two departures later than now, in string order of HH:mm:ss.
		android.database.Cursor c = db.rawQuery("select DEPATURE_TIME from TIMETABLE where STATION_SEQ = ? and DAY_TYPE = ?"
				+ " and DIRECTION = ? and DEPATURE_TIME > ? order by DEPATURE_TIME limit 2", new String[] { code,
				String.valueOf(dayType), String.valueOf(direction), new SimpleDateFormat("HH:mm:ss").format(new Date()) });
		String[] times = new String[2];
		for (int i = 0; c.moveToNext(); i++) {
			// Keeps HH:mm, so 08:15:00 gives 08:15. With fewer than two rows, the remaining
			// entries stay null.
			times[i] = c.getString(0).substring(0, 5);
		}
		c.close();
		db.close();
		return times;
	}

	/**
	 * The text of the TextView with the given id in the given screen.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
