/*
 * Tests the station detail and timetable screens reached by tapping points on the subway map and
 * pressing its detail button. setUp sets the local hour to 12 through AppDriver before launching,
 * so every test starts from the same time of day. The helpers turn a map point into a shown
 * StationDetailActivity, the first line card into a shown TimeActivity, and a view id into trimmed
 * text. One test edits the installed database before tapping, and two compare a WebView's URL with
 * the page that StandInServer serves for it.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.activity.StationDetailActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity.TimeActivity;
import com.zendenor.japansubway.activity_web.StationNearMapActivity;
import com.zendenor.japansubway.util.LineDetailUtil;
import com.zendenor.japansubway.util.NetworkUtil;
import com.zendenor.japansubway.util.StationSQLOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StationTest {

	private SubwayLineActivity map;

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		AppDriver.setNetwork(StandInServer.startForApp());
		AppDriver.setLocalHour(12);
		map = (SubwayLineActivity) AppDriver.launch();
		AppDriver.idle(2000);
	}

	@Test
	public void detailShowsEachLinesNeighboursAndNextTrainsAndMovesAlongTheLine() {
		// At this point the station has two line cards; the first has 青山一丁目 before it and 溜池山王
		// after it.
		StationDetailActivity detail = detail(742, 575);

		LinearLayout cards = (LinearLayout) detail.findViewById(R.id.ll_station_detail_main);
		assertEquals(2, cards.getChildCount());
		View ginzaLine = cards.getChildAt(0);
		assertEquals("青山一丁目", text(ginzaLine, R.id.tv_station_detail_prev));
		assertEquals("溜池山王", text(ginzaLine, R.id.tv_station_detail_next));
		assertEquals("G06", text(ginzaLine, R.id.tv_station_detail_next_num));
		// Only the time format is checked, since the value depends on the clock.
		assertTrue(text(ginzaLine, R.id.tv_station_detail_prevtiem_1).matches("\\d\\d:\\d\\d /"));
		assertEquals("银座", text(ginzaLine, R.id.tv_station_detail_nexttiem_2));
		assertEquals(detail.getString(R.string.gate_both), text(ginzaLine, R.id.tv_station_detail_gate));
		assertEquals(detail.getString(R.string.toilet_in), text(ginzaLine, R.id.tv_station_detail_toilet));

		CheckBox star = (CheckBox) detail.findViewById(R.id.cb_station_detail_bookmark);
		// The station is starred before moving on; after the move there is one card and the box is
		// unchecked for the new station, while the database still holds one bookmark.
		star.performClick();
		ginzaLine.findViewById(R.id.ll_station_detail_next).performClick();
		assertEquals("溜池山王", ((TextView) detail.findViewById(R.id.tv_station_detail_title)).getText().toString());
		assertEquals(1, cards.getChildCount());
		assertFalse(star.isChecked());
		assertEquals(1, new StationSQLOperator(detail).findByBookMark().size());
	}

	@Test
	public void theTimetableListsTheDayByHour() {
		TimeActivity time = timetable(detail(742, 575));

		ListView hours = (ListView) time.findViewById(R.id.lv_timetable);
		// The timetable has 20 hour rows; btn_fl_time switches to a view with 2 rows.
		assertEquals(20, hours.getAdapter().getCount());
		assertEquals("青山一丁目", ((TextView) time.findViewById(R.id.tv_prev_station)).getText().toString());
		assertEquals("溜池山王", ((TextView) time.findViewById(R.id.tv_next_station)).getText().toString());

		time.findViewById(R.id.btn_fl_time).performClick();
		assertEquals(2, hours.getAdapter().getCount());
	}

	@Test
	public void theTimetableOpensAtALinesEndStation() {
		TimeActivity time = timetable(detail(480, 683));

		// At a line's end station the previous-station text is empty and only the next one, 赤坂见附,
		// is filled.
		assertEquals("", ((TextView) time.findViewById(R.id.tv_prev_station)).getText().toString());
		assertEquals("赤坂见附", ((TextView) time.findViewById(R.id.tv_next_station)).getText().toString());
		// A line without a colour of its own is drawn black.
		assertEquals(Color.BLACK, LineDetailUtil.getLineColor(time, "99305"));
	}

	@Test
	public void theTimetableOpensWhereTheLineBranches() {
		SQLiteDatabase db = map.openOrCreateDatabase("seoulsubway.db", 0, null);
		// Station 106 is given two next stations as a comma-separated value; the timetable opened
		// from 828,660 must still show one next station, 虎之门.
		db.execSQL("update STATION_INFO set NEXT_STATION_CD = '107,214' where STATION_CD = '106'");
		db.close();

		TimeActivity time = timetable(detail(828, 660));

		assertEquals("虎之门", ((TextView) time.findViewById(R.id.tv_next_station)).getText().toString());
	}

	@Test
	public void theSurroundingsMapLoadsTheStationsPage() throws Exception {
		StationDetailActivity detail = detail(1280, 708);
		detail.findViewById(R.id.iv_station_detail_mapview).performClick();

		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals("109", started.getStringExtra("station_code"));
		StationNearMapActivity near = (StationNearMapActivity) AppDriver.show(started);
		String url = shadowOf((WebView) near.findViewById(R.id.wv_app_recommand)).getLastLoadedUrl();
		// The page URL must start with the server host and the station code 109 from the intent.
		assertTrue(url, url.startsWith("http://transit-api.example/mobile/content/pdInfoMap?scode=109"));
		String page = NetworkUtil.getStringFromUrlViaGET(url, "1.0.0", "robolectric");
		assertTrue(page, page.contains("银座寿司"));
	}

	@Test
	public void withoutTheNetworkTheSurroundingsMapSaysSo() {
		StationDetailActivity detail = detail(1280, 708);
		// The network is turned off only after the detail screen is shown, so only the map
		// button's click meets the missing connection: a net_connect dialog appears and no screen
		// starts.
		AppDriver.setNetwork(false);
		detail.findViewById(R.id.iv_station_detail_mapview).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(detail.getString(R.string.net_connect),
				((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	/**
	 * tapMap selects a station on the map; select_detail then starts its detail screen.
	 */
	private StationDetailActivity detail(int x, int y) {
		AppDriver.tapMap(map, x, y);
		map.findViewById(R.id.select_detail).performClick();
		return (StationDetailActivity) AppDriver.show(shadowOf(map).getNextStartedActivity());
	}

	private static TimeActivity timetable(StationDetailActivity detail) {
		LinearLayout cards = (LinearLayout) detail.findViewById(R.id.ll_station_detail_main);
		// The timetable is always opened from the first line card.
		cards.getChildAt(0).findViewById(R.id.iv_station_detail_go_timelist).performClick();
		TimeActivity time = (TimeActivity) AppDriver.show(shadowOf(detail).getNextStartedActivity());
		AppDriver.idle(600);
		return time;
	}

	/**
	 * Trimmed, so padding around a value does not affect the comparisons.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString().trim();
	}
}
