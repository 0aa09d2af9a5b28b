/*
 * Tests bookmarks through the running app at a local hour of 12: starred map stations, a starred
 * route and places bookmarked from a content page, all listed on BookMarkDetailActivity. Where a
 * list row is picked, returnTo() hands the list's result to the map before the test checks where
 * the app goes. Stored rows are checked through StationSQLOperator.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.activity.BookMarkDetailActivity;
import com.zendenor.japansubway.activity.StationDetailActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity.TransferModeActivity;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.StationSQLOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BookmarkTest {

	private SubwayLineActivity map;

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		// The network is reported connected only if StandInServer.startForApp() returns true; the
		// place tab loads over it.
		AppDriver.setNetwork(StandInServer.startForApp());
		AppDriver.setLocalHour(12);
		map = (SubwayLineActivity) AppDriver.launch();
		AppDriver.idle(2000);
	}

	@Test
	public void aStarredStationIsListedStaysStarredAndMovesTheMapToIt() {
		// The starred station is expected to be 银座 when the map moves back to it.
		AppDriver.tapMap(map, 1280, 708);
		map.findViewById(R.id.cb_mainpop_bookmark).performClick();

		map.findViewById(R.id.select_detail).performClick();
		StationDetailActivity detail = (StationDetailActivity) AppDriver.show(shadowOf(map).getNextStartedActivity());
		// The detail screen must show the same star.
		assertTrue(((CheckBox) detail.findViewById(R.id.cb_station_detail_bookmark)).isChecked());

		BookMarkDetailActivity list = openList();
		ListView rows = (ListView) list.findViewById(R.id.lv_bookmark_list);
		assertEquals(1, rows.getAdapter().getCount());
		// Picking the row finishes the list with a result; the map then shows that station.
		shadowOf(rows).performItemClick(0);
		returnTo(list);
		AppDriver.idle(1500);
		assertEquals("银座", ((TextView) map.findViewById(R.id.stationdetail_stationname)).getText().toString());
	}

	@Test
	public void showingAStationDoesNotChangeItsStarNorItsLines() {
		// The star survives closing and reopening the popup, with exactly one row stored;
		// unstarring removes it.
		AppDriver.tapMap(map, 742, 575);
		map.findViewById(R.id.cb_mainpop_bookmark).performClick();
		map.findViewById(R.id.select_pop_close).performClick();
		AppDriver.idle(1000);
		assertEquals(View.GONE, map.findViewById(R.id.selected_station_detail_div).getVisibility());
		AppDriver.tapMap(map, 742, 575);
		assertTrue(((CheckBox) map.findViewById(R.id.cb_mainpop_bookmark)).isChecked());
		assertEquals(1, new StationSQLOperator(map).findByBookMark().size());

		map.findViewById(R.id.cb_mainpop_bookmark).performClick();
		assertEquals(0, new StationSQLOperator(map).findByBookMark().size());
		// Showing and starring must leave TRANSIT_LINE of stations 105 and 213 as it was.
		assertEquals("28002", transitLine("105"));
		assertEquals("28001", transitLine("213"));
	}

	@Test
	public void aStarredRouteIsStoredOnceAndUnstarringRemovesIt() {
		TransferModeActivity route = route();
		route.findViewById(R.id.cb_add_fav).performClick();
		assertEquals(1, new StationSQLOperator(map).getBookmark().size());

		// A second route screen from an intent with no extras must show the star checked without
		// adding a row; clicking the star deletes the row.
		TransferModeActivity again = (TransferModeActivity) AppDriver.show(new Intent(map, TransferModeActivity.class));
		AppDriver.idle(300);
		CheckBox star = (CheckBox) again.findViewById(R.id.cb_add_fav);
		assertTrue(star.isChecked());
		assertEquals(1, new StationSQLOperator(map).getBookmark().size());

		star.performClick();
		assertEquals(0, new StationSQLOperator(map).getBookmark().size());
	}

	@Test
	public void aListedRouteRunsItsSearchAgain() {
		route().findViewById(R.id.cb_add_fav).performClick();
		BookMarkDetailActivity list = openList();
		shadowOf((ListView) list.findViewById(R.id.lv_bookmark_list)).performItemClick(0);
		returnTo(list);

		// The list's result makes the map search again; next() waits for the route screen.
		Activity route = AppDriver.next(map);
		assertTrue(route instanceof TransferModeActivity);
		assertEquals("青山一丁目", ((TextView) route.findViewById(R.id.transfer_fromstation)).getText().toString());
		assertEquals("东京", ((TextView) route.findViewById(R.id.transfer_tostation)).getText().toString());
	}

	@Test
	public void editModeDeletesTheSelectedBookmarks() {
		AppDriver.tapMap(map, 1280, 708);
		map.findViewById(R.id.cb_mainpop_bookmark).performClick();
		BookMarkDetailActivity list = openList();
		list.findViewById(R.id.btn_bookmark_edit).performClick();
		ListView rows = (ListView) list.findViewById(R.id.lv_bookmark_list);
		// A row from getView carries the edit box; checking it and confirming btn_yes deletes the
		// bookmark from storage and from the adapter.
		View row = rows.getAdapter().getView(0, null, rows);
		((CheckBox) row.findViewById(R.id.cb_bookmark_selected)).setChecked(true);
		list.findViewById(R.id.btn_select_bookmark_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();

		assertEquals(0, new StationSQLOperator(map).findByBookMark().size());
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void aPlaceBookmarkedOnItsPageIsListedFromTheServer() {
		Intent open = new Intent(map, TourConDetailActivity.class);
		open.putExtra("link_url", CommOpenAPI.getContentDetailUrl(map, "1", false));
		TourConDetailActivity page = (TourConDetailActivity) AppDriver.show(open);
		WebView web = (WebView) page.findViewById(R.id.wv_tourdetail);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "content-bookmark://1/Y"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "content-bookmark://10/Y");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "content-bookmark://1/N");

		BookMarkDetailActivity list = openList();
		list.findViewById(R.id.btn_bookmark_tour).performClick();
		// The place rows load over the network, hence the wait.
		AppDriver.idle(1500);
		ListView tours = (ListView) list.findViewById(R.id.lv_bookmark_tour_list);
		assertEquals(1, tours.getAdapter().getCount());
		View row = tours.getAdapter().getView(0, null, tours);
		assertEquals("银座天妇罗", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		shadowOf(tours).performItemClick(0);
		Intent content = shadowOf(list).getNextStartedActivity();
		// The row opens place 10's page with the bookmark flag set.
		assertTrue(content.getStringExtra("link_url").contains("pdId=10&"));
		assertTrue(content.getStringExtra("link_url").endsWith("isBookmark=Y"));
	}

	@Test
	public void eachTabShowsOnlyItsOwnListAndStaysOpenOnReturn() throws Exception {
		Intent open = new Intent(map, TourConDetailActivity.class);
		open.putExtra("link_url", CommOpenAPI.getContentDetailUrl(map, "1", false));
		TourConDetailActivity page = (TourConDetailActivity) AppDriver.show(open);
		WebView web = (WebView) page.findViewById(R.id.wv_tourdetail);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "content-bookmark://1/Y");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "content-bookmark://10/Y");

		BookMarkDetailActivity list = openList();
		View tours = list.findViewById(R.id.lv_bookmark_tour_list);
		View none = list.findViewById(R.id.ll_no_result);
		list.findViewById(R.id.btn_bookmark_tour).performClick();
		AppDriver.idle(1500);
		// With no starred stations the station tab shows ll_no_result and hides the places; the
		// place tab reverses both.
		list.findViewById(R.id.btn_bookmark_station).performClick();
		assertEquals(View.GONE, tours.getVisibility());
		assertEquals(View.VISIBLE, none.getVisibility());
		list.findViewById(R.id.btn_bookmark_tour).performClick();
		assertEquals(View.VISIBLE, tours.getVisibility());
		assertEquals(View.GONE, none.getVisibility());

		// getDeclaredMethod finds onResume because BookMarkDetailActivity declares it; resuming
		// must keep the place tab open.
		java.lang.reflect.Method resume = BookMarkDetailActivity.class.getDeclaredMethod("onResume");
		resume.setAccessible(true);
		resume.invoke(list);
		assertEquals(View.VISIBLE, tours.getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.lv_bookmark_list).getVisibility());

		list.findViewById(R.id.btn_bookmark_edit).performClick();
		ListView rows = (ListView) tours;
		View row = rows.getAdapter().getView(0, null, rows);
		((CheckBox) row.findViewById(R.id.cb_delete)).setChecked(true);
		// Row 1 is built from row 0's view: its box must read unchecked, and row 0 rebuilt must
		// read checked, so the check follows the row, not the reused view.
		row = rows.getAdapter().getView(1, row, rows);
		assertFalse(((CheckBox) row.findViewById(R.id.cb_delete)).isChecked());
		assertTrue(((CheckBox) rows.getAdapter().getView(0, row, rows).findViewById(R.id.cb_delete)).isChecked());
	}

	private String transitLine(String code) {
		// Reads the app's database by file name; a code with no row makes getString throw and
		// fails the test.
		android.database.sqlite.SQLiteDatabase db = map.openOrCreateDatabase("seoulsubway.db", 0, null);
		android.database.Cursor c = db.rawQuery("select TRANSIT_LINE from STATION_INFO where STATION_CD = ?",
				new String[] { code });
		c.moveToFirst();
		String line = c.getString(0);
		c.close();
		db.close();
		return line;
	}

	private BookMarkDetailActivity openList() {
		// The intent started from the map is shown as the list screen.
		map.findViewById(R.id.title_favorite).performClick();
		Intent started = shadowOf(map).getNextStartedActivity();
		return (BookMarkDetailActivity) AppDriver.show(started);
	}

	private void returnTo(Activity finished) {
		// The list must have finished; its result code and intent go to the map's
		// onActivityResult, then the looper runs so the map acts on them.
		assertFalse(!finished.isFinishing());
		shadowOf(map).receiveResult(new Intent(map, BookMarkDetailActivity.class),
				shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		AppDriver.idle(500);
	}

	private TransferModeActivity route() {
		// Same pixels as AlarmTest; they give 青山一丁目 to 东京.
		return AppDriver.route(map, 480, 683, 1296, 470);
	}
}
