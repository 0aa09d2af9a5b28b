/*
 * Drives the subway map screen end to end under Robolectric in Simplified Chinese. Each test
 * launches the app through AppDriver, taps the map or its buttons, and checks what the screen, its
 * dialogs and its saved preferences show. Setup puts every test offline at a local hour of 12.
 * Location tests feed GPS fixes through the shadow LocationManager. Tests that start another
 * activity show it with AppDriver, then hand its result back to the map through deliverResult.
 * Taps use fixed screen points that must match station or landmark positions on the drawn map.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.demo.StationDemo;
import com.zendenor.japansubway.dialog.NearStationDialog;
import com.zendenor.japansubway.ui.SubwaymapImageView;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.LocationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MapTest {

	/**
	 * The map screen under test. launch sets it, except in backTwiceLeavesTheApp, which builds it
	 * through its own controller; deliverResult sends results to it.
	 */
	private SubwayLineActivity map;

	@Before
	public void setUp() throws Exception {
		// Before each test the app is installed afresh, the device reports no network, and the
		// local hour is pinned to 12.
		AppDriver.install();
		AppDriver.setNetwork(false);
		AppDriver.setLocalHour(12);
	}

	private void launch() {
		map = (SubwayLineActivity) AppDriver.launch();
		// Two seconds of app time let the map and its startup dialogs come up before any tap or
		// lookup.
		AppDriver.idle(2000);
	}

	@Test
	public void firstRunAsksForLocationThenShowsTheTutorialUntilDismissedForGood() {
		launch();
		// On a first run the latest dialog is the location consent. Agreeing must close it and
		// save the choice.
		Dialog consent = ShadowDialog.getLatestDialog();
		assertTrue(consent.isShowing());
		consent.findViewById(R.id.btn_yes).performClick();
		assertFalse(consent.isShowing());
		assertTrue(DataUtil.getLocationUse(map));

		View tutorial = map.findViewById(R.id.layout_tutorial);
		assertEquals(View.VISIBLE, tutorial.getVisibility());
		// The checkbox is ticked before closing, so the tutorial is stored as seen and getTutorial
		// returns true.
		map.findViewById(R.id.cb_tutorial).performClick();
		map.findViewById(R.id.btn_close_tutorial).performClick();
		assertEquals(View.GONE, tutorial.getVisibility());
		assertTrue(DataUtil.getTutorial(map));
	}

	@Test
	public void tappingAStationShowsItsPopupLinesAndNextTrains() {
		launch();
		// Screen point 742,575 lies on 赤坂见附. Two lines serve it, hence two line rows and two
		// timetable pages.
		AppDriver.tapMap(map, 742, 575);

		assertEquals(View.VISIBLE, map.findViewById(R.id.selectDiv).getVisibility());
		assertEquals("赤坂见附", ((TextView) map.findViewById(R.id.stationdetail_stationname)).getText().toString());
		assertEquals(2, ((LinearLayout) map.findViewById(R.id.stationdetail_linelist)).getChildCount());
		ViewPager pager = (ViewPager) map.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The first page names the neighbouring stations in each direction: up towards 青山一丁目, down
		// towards 银座. The down text is trimmed before comparing.
		TextView up = (TextView) pager.getChildAt(0).findViewById(R.id.Uplink_time);
		TextView down = (TextView) pager.getChildAt(0).findViewById(R.id.Downstream_time);
		assertEquals("青山一丁目", up.getText().toString());
		assertEquals("银座", down.getText().toString().trim());
	}

	@Test
	public void theTimesStayShownWhenTheStationsLastLineHasNone() {
		launch();
		// Every timetable row of station 213 is removed from the app's own database before the
		// tap. The popup must still show the pager rather than the no-time panel.
		SQLiteDatabase db = map.openOrCreateDatabase("seoulsubway.db", 0, null);
		db.execSQL("delete from TIMETABLE where STATION_SEQ = '213'");
		db.close();
		AppDriver.tapMap(map, 742, 575);

		assertEquals(View.VISIBLE, map.findViewById(R.id.pager).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.ll_notime).getVisibility());
	}

	@Test
	public void tappingAwayFromEveryStationShowsNothing() {
		launch();
		// 100,1100 is a point with no station near it, so the selection marker stays invisible and
		// the detail panel gone.
		AppDriver.tapMap(map, 100, 1100);

		assertEquals(View.INVISIBLE, map.findViewById(R.id.selectDiv).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.selected_station_detail_div).getVisibility());
	}

	@Test
	public void nearestStationListsTheStationsInReachAndMovesToTheOneChosen() {
		launch();
		// A fix with two stations in reach. The dialog lists both in the order checked, and
		// clicking row 1 must move the map to 虎之门.
		setLocation(35.665, 139.746);
		map.findViewById(R.id.btn_near_station).performClick();

		Intent started = AppDriver.waitForStart();
		// The button starts the dialog as an activity, which is shown here by hand from the
		// captured intent.
		NearStationDialog dialog = (NearStationDialog) AppDriver.show(started);
		ListView list = (ListView) dialog.findViewById(R.id.lvNearPop);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("神谷町", nearName(list, 0));
		assertEquals("虎之门", nearName(list, 1));
		shadowOf(list).performItemClick(1);
		deliverResult(dialog, started);

		assertEquals(View.VISIBLE, map.findViewById(R.id.selectDiv).getVisibility());
		assertEquals("虎之门", ((TextView) map.findViewById(R.id.stationdetail_stationname)).getText().toString());
	}

	@Test
	public void aSingleNearStationMovesThereStraightAway() {
		launch();
		// Only one station is in reach of this fix. The dialog finishes on its own as soon as it
		// is shown, with its result already set.
		setLocation(35.6628, 139.7315);
		map.findViewById(R.id.btn_near_station).performClick();

		Intent started = AppDriver.waitForStart();
		Activity dialog = AppDriver.show(started);
		assertTrue(dialog.isFinishing());
		deliverResult(dialog, started);

		assertEquals("六本木", ((TextView) map.findViewById(R.id.stationdetail_stationname)).getText().toString());
	}

	@Test
	public void withLocationOffTheButtonOffersTheLocationSettings() {
		// Both providers are off at launch, so the map starts with location unavailable.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		launch();
		// Only the GPS provider counts as location on.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		AppDriver.idle(100);
		// The button then offers the location settings, and confirming starts the system location
		// settings screen.
		map.findViewById(R.id.btn_near_station).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(map.getString(R.string.gps_setting_go),
				((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(R.id.btn_yes).performClick();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(map).getNextStartedActivity().getAction());
	}

	@Test
	public void theStartsCloseIconIsHitWhereItIsDrawn() throws Exception {
		launch();
		AppDriver.tapMap(map, 480, 683);
		AppDriver.touchUp(map, R.id.select_qidian);
		SubwaymapImageView view = map.getMapView();
		// The vertical interval is set to 40, the same 40 added to y below, so the expected point
		// does not depend on the view's default.
		view.setIntervalH(40);

		StationDemo start = (StationDemo) AppDriver.field(view, "start");
		Bitmap pin = (Bitmap) AppDriver.field(view, "btn_start");
		Bitmap close = (Bitmap) AppDriver.field(view, "btn_close");
		// In the matrix values, index 0 and 4 are the x and y scales and 2 and 5 the translations.
		// Together they turn the start station's map coordinates into screen points.
		float[] v = new float[9];
		view.getImageMatrix().getValues(v);
		// The close icon sits an integer third of the pin's width to the right, and the pin's
		// height less the interval upward. Adding half the icon's size aims at its centre, where
		// getClickedCloseBt must report 1.
		float x = start.getCoord_x() * v[0] + v[2] + pin.getWidth() / 3 + close.getWidth() / 2;
		float y = start.getCoord_y() * v[4] + v[5] - pin.getHeight() + 40 + close.getHeight() / 2;
		assertEquals(1, view.getClickedCloseBt(x, y));
	}

	@Test
	public void aListenerThatUnregistersGetsNoMoreUpdates() {
		launch();
		// A listener of the test's own is registered and then removed. The helper itself must stay
		// registered with the system manager afterwards.
		LocationListener outside = location -> { };
		LocationHelper helper = LocationHelper.getInstance(map);
		helper.register(outside);
		helper.unregister(outside);

		assertFalse(shadowOf(locationManager()).getLocationUpdateListeners().contains(outside));
		assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().contains(helper));
	}

	@Test
	public void simpleMapModeDrawsTheLandmarksAndOpensTheirContent() {
		launch();
		// The mode checkbox switches the map to MAJOR mode, and the wait lets it redraw before the
		// landmark tap.
		map.findViewById(R.id.chbox_mode).performClick();
		AppDriver.idle(1000);
		assertEquals(SubwaymapImageView.MODE.MAJOR.ordinal(), map.getMapView().getMode());

		AppDriver.tapMap(map, 1350, 800);
		assertEquals(View.VISIBLE, map.findViewById(R.id.rl_landmark_div).getVisibility());
		assertEquals("歌舞伎座", ((TextView) map.findViewById(R.id.tv_landmark_name)).getText().toString());
		// Network is turned on just before opening the landmark content. The started screen's link
		// must carry pdId=1.
		AppDriver.setNetwork(true);
		map.findViewById(R.id.ll_landmark_box).performClick();
		Intent content = shadowOf(map).getNextStartedActivity();
		assertEquals(TourConDetailActivity.class.getName(), content.getComponent().getClassName());
		assertTrue(content.getStringExtra("link_url").contains("pdId=1&"));
	}

	@Test
	public void backTwiceLeavesTheApp() {
		// Starts from the splash screen, then builds the map from the intent the splash starts, so
		// the controller can tear it down at the end.
		AppDriver.launchSplash();
		ActivityController<SubwayLineActivity> screen = Robolectric.buildActivity(SubwayLineActivity.class,
				AppDriver.waitForStart()).setup();
		map = screen.get();
		AppDriver.idle(2000);
		// The first back press only shows the exit toast. A second press finishes the screen.
		map.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(map.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(map.isFinishing());
		map.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(map.isFinishing());
		screen.pause().stop().destroy();
	}

	/**
	 * Builds the row's view straight from the adapter, since the list is not laid out, and reads
	 * its name text.
	 */
	private static String nearName(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txt_name)).getText().toString();
	}

	/**
	 * The application's LocationManager, whose shadow takes provider switches and simulated fixes.
	 */
	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.LOCATION_SERVICE);
	}

	private static void setLocation(double lat, double lng) {
		// A GPS fix stamped with the current time goes through the shadow. Idling 100 ms then lets
		// listeners receive it before the test goes on.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(location);
		AppDriver.idle(100);
	}

	/** Hands the result of a finished activity back to the map, as the system does. */
	private void deliverResult(Activity finished, Intent started) {
		// The finished screen must have set a result intent. Its code and intent are replayed to
		// the map for the intent that started it, and one second lets the map act on them.
		assertTrue(finished.isFinishing());
		assertNotNull(shadowOf(finished).getResultIntent());
		shadowOf(map).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		AppDriver.idle(1000);
	}
}
