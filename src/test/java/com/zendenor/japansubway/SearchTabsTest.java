/*
 * Drives the station search screen opened from the map's start-station field, and checks what its
 * tabs and its typed-search list show and where their rows lead. setUp installs the app, routes
 * its network to StandInServer, launches to SubwayLineActivity and shows the SearchDetailActivity
 * that the field's click started, so both tests begin on that screen. The first test walks the
 * recommended-station, tour, recommended-destination and nearby tabs in turn. The second types a
 * word and follows the list's last row into a tour keyword search and its WebView.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.activity.SearchDetailActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.activity_web.TourSearchActivity;
import com.zendenor.japansubway.constant.SystemConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SearchTabsTest {

	/**
	 * JUnit builds a fresh instance for every test method, so each test gets its own search screen
	 * from setUp.
	 */
	private SearchDetailActivity search;

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		AppDriver.setNetwork(StandInServer.startForApp());
		SubwayLineActivity map = (SubwayLineActivity) AppDriver.launch();
		AppDriver.idle(2000);
		map.findViewById(R.id.input_start_station).performClick();
		// In Robolectric the click only records the started intent; the search screen exists only
		// once that intent is passed to AppDriver.show.
		search = (SearchDetailActivity) AppDriver.show(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void theTabsListRecommendedStationsSpotsAndOutings() {
		// The station, destination and nearby tabs all fill this one list, so the same reference
		// is re-read after each tab click.
		ListView inTab = (ListView) search.findViewById(R.id.lv_search_in_tap);
		search.findViewById(R.id.btn_search_recommend_station).performClick();
		assertEquals(3, inTab.getAdapter().getCount());
		assertEquals("银座", name(inTab, 0));

		search.findViewById(R.id.btn_search_tour_station).performClick();
		ExpandableListView tours = (ExpandableListView) search.findViewById(R.id.lv_for_tour);
		// The tour tab uses a separate expandable list: one group holding three children.
		assertEquals(1, tours.getExpandableListAdapter().getGroupCount());
		assertEquals(3, tours.getExpandableListAdapter().getChildrenCount(0));

		search.findViewById(R.id.btn_search_recommend_destination).performClick();
		// Unlike the station tab, this tab's rows are counted only after AppDriver.idle.
		AppDriver.idle(1500);
		assertEquals(3, inTab.getAdapter().getCount());
		// Row 1 must open TourConDetailActivity for pdId=4; the trailing "&" in the check keeps
		// ids such as 40 or 41 from matching.
		shadowOf(inTab).performItemClick(1);
		Intent content = shadowOf(search).getNextStartedActivity();
		assertEquals(TourConDetailActivity.class.getName(), content.getComponent().getClassName());
		assertTrue(content.getStringExtra("link_url").contains("pdId=4&"));

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(35.665);
		here.setLongitude(139.746);
		// SystemConst.myLocation is a shared static, and it is set before the nearby tab is
		// clicked because the expected first row, 神谷町, depends on these coordinates.
		SystemConst.myLocation = here;
		search.findViewById(R.id.btn_search_near_station).performClick();
		assertEquals("神谷町", name(inTab, 0));
		// Picking a nearby row finishes the search and returns the station name in the result
		// intent instead of starting another screen.
		shadowOf(inTab).performItemClick(0);
		assertTrue(search.isFinishing());
		assertEquals("神谷町", shadowOf(search).getResultIntent().getStringExtra("station_name"));
	}

	@Test
	public void theLastRowSearchesToursForTheTypedWord() {
		((EditText) search.findViewById(R.id.et_search_detail)).setText("银座");
		ListView list = (ListView) search.findViewById(R.id.lv_search_detail);
		// The last row is not a station but the entry that searches tours for the typed word.
		int last = list.getAdapter().getCount() - 1;
		assertEquals("银座", name(list, 0));
		shadowOf(list).performItemClick(last);

		Intent tour = shadowOf(search).getNextStartedActivity();
		assertEquals(TourSearchActivity.class.getName(), tour.getComponent().getClassName());
		assertEquals("银座", tour.getStringExtra("keyword"));
		TourSearchActivity page = (TourSearchActivity) AppDriver.show(tour);
		String url = shadowOf((WebView) page.findViewById(R.id.wv_app_recommand)).getLastLoadedUrl();
		// The URL is the failure message, so a miss prints it; the ampersands on both sides
		// require searchWord to sit between other parameters, in encoded form.
		assertTrue(url, url.contains("&searchWord=%E9%93%B6%E5%BA%A7&"));
	}

	/**
	 * getView with a null convertView builds a fresh row from the adapter, so the text can be read
	 * without the list being laid out.
	 */
	private static String name(ListView list, int row) {
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(R.id.tv_search_item_name1)).getText().toString();
	}
}
