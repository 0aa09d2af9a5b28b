package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendenor.japansubway.activity.ReportActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity.TourActivity;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.activity_web.TourSearchActivity;
import com.zendenor.japansubway.dialog.ShareDialog;
import com.zendenor.japansubway.ui.SubwaymapImageView;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TourTest {

	private SubwayLineActivity map;

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		AppDriver.setNetwork(StandInServer.startForApp());
		map = (SubwayLineActivity) AppDriver.launch();
		AppDriver.idle(2000);
	}

	@Test
	public void tourModeShowsTheBestOfACategoryAndOpensABadgedStationsList() {
		((RadioButton) map.findViewById(R.id.radio02)).performClick();
		AppDriver.idle(500);
		assertEquals(SubwaymapImageView.MODE.TOUR.ordinal(), map.getMapView().getMode());
		LinearLayout best = (LinearLayout) map.findViewById(R.id.ll_horizontal_popular);
		// The best-of strip holds one item, and its thumbnail opens the content with pdId=2.
		assertEquals(1, best.getChildCount());
		best.getChildAt(0).findViewById(R.id.iv_thumb_best).performClick();
		assertTrue(shadowOf(map).getNextStartedActivity().getStringExtra("link_url").contains("pdId=2&"));

		// In tour mode, tapping station 109's point starts TourActivity for 银座 directly, instead
		// of the detail popup used in StationTest.
		AppDriver.tapMap(map, 1280, 708);
		Intent list = shadowOf(map).getNextStartedActivity();
		assertEquals(TourActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("银座", list.getStringExtra("station_name"));
		TourActivity tour = (TourActivity) AppDriver.show(list);
		AppDriver.idle(1500);
		assertEquals("银座寿司", title((ListView) tour.findViewById(R.id.lv_tour), 0));

		// Closing the tour popup returns the map to normal mode.
		map.findViewById(R.id.iv_tourpop_close).performClick();
		AppDriver.idle(500);
		assertEquals(SubwaymapImageView.MODE.NORMAL.ordinal(), map.getMapView().getMode());
	}

	@Test
	public void aStationsListCountsEachCategoryAndSortsByRankOrDistance() {
		Intent open = new Intent(map, TourActivity.class);
		open.putExtra("station_name", "银座");
		open.putExtra("scode", "109");
		TourActivity tour = (TourActivity) AppDriver.show(open);
		AppDriver.idle(1500);

		// The tab counts must read 1 and 2, the tour and food counts the server gives station 109
		// in StandInServerTest; tv04 is hidden.
		assertEquals("1", ((TextView) tour.findViewById(R.id.tv01)).getText().toString());
		assertEquals("2", ((TextView) tour.findViewById(R.id.tv02)).getText().toString());
		assertEquals(View.GONE, tour.findViewById(R.id.tv04).getVisibility());
		tour.findViewById(R.id.tap_tour02).performClick();
		ListView list = (ListView) tour.findViewById(R.id.lv_tour);
		assertEquals("银座寿司", title(list, 0));
		// With rank order, 银座寿司 comes first; with distance order, 银座天妇罗 comes first, and that row
		// opens pdId=10.
		tour.findViewById(R.id.btn_distance).performClick();
		assertEquals("银座天妇罗", title(list, 0));

		shadowOf(list).performItemClick(0);
		assertTrue(shadowOf(tour).getNextStartedActivity().getStringExtra("link_url").contains("pdId=10&"));
	}

	@Test
	public void theContentPageHandlesItsLinks() {
		TourConDetailActivity page = page("3");
		WebView web = (WebView) page.findViewById(R.id.wv_tourdetail);
		WebViewClient client = shadowOf(web).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(web, "share://3/Ginza+Six"));
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
		assertEquals("Ginza Six", share.getStringExtra("title"));

		// A trailing Y adds id 3 to the saved bookmarks and shows bookmark_success; a trailing N
		// removes it again.
		assertTrue(client.shouldOverrideUrlLoading(web, "content-bookmark://3/Y"));
		assertEquals(page.getString(R.string.bookmark_success), ShadowToast.getTextOfLatestToast());
		assertTrue(DataUtil.getBookmark(page).contains("3"));
		assertTrue(client.shouldOverrideUrlLoading(web, "content-bookmark://3/N"));
		assertTrue(!DataUtil.getBookmark(page).contains("3"));

		assertTrue(client.shouldOverrideUrlLoading(web, "content-report://3/Ginza+Six"));
		assertEquals(ReportActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:03-6891-3390"));
		// tel: and siteurl: links are checked on the application's shadow, not the page's, because
		// that is where their intents are recorded.
		assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		assertTrue(client.shouldOverrideUrlLoading(web, "siteurl:http://ginza6.example"));
		assertEquals("http://ginza6.example",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		// The view@close URL must finish the content page.
		client.shouldOverrideUrlLoading(web, "view@close");
		assertTrue(page.isFinishing());
	}

	@Test
	public void theDirectionsLinkCarriesTheCurrentPosition() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(35.6717);
		here.setLongitude(139.764);
		here.setTime(System.currentTimeMillis());
		// The position is fed through the LocationManager shadow before the page is opened;
		// SearchTabsTest sets SystemConst.myLocation instead.
		shadowOf((LocationManager) map.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
		AppDriver.idle(100);
		TourConDetailActivity page = page("1");
		WebView web = (WebView) page.findViewById(R.id.wv_tourdetail);

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://tour-guide.example/mobile/detail/directions?pdId=1&myLat=&myLng=");
		// The empty myLat and myLng are filled from the fix before loading: myLat=&myLng= becomes
		// myLat=35.6717&myLng=139.764.
		assertEquals("http://tour-guide.example/mobile/detail/directions?pdId=1&myLat=35.6717&myLng=139.764",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aKeywordSearchOpensTheContentItLinks() throws Exception {
		Intent open = new Intent(map, TourSearchActivity.class);
		open.putExtra("keyword", "Ginza");
		TourSearchActivity search = (TourSearchActivity) AppDriver.show(open);
		WebView web = (WebView) search.findViewById(R.id.wv_app_recommand);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("searchWord=Ginza"));
		// Fetched directly, because the shadow WebView only records the URL; the body must contain
		// the contentview link that is clicked next.
		String page = com.zendenor.japansubway.util.NetworkUtil.getStringFromUrlViaGET(url, "1.0.0", "robolectric");
		assertTrue(page, page.contains("contentview:?pdId=2"));

		// contentview:?pdId=2 starts TourConDetailActivity with a link for pdId=2.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "contentview:?pdId=2"));
		Intent content = shadowOf(search).getNextStartedActivity();
		assertEquals(TourConDetailActivity.class.getName(), content.getComponent().getClassName());
		assertTrue(content.getStringExtra("link_url").contains("pdId=2&"));
		// search@close must finish the search page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "search@close");
		assertTrue(search.isFinishing());
	}

	@Test
	public void aReportIsSentWithItsTypeAndTheServersAnswerShown() {
		ReportActivity report = report("3");
		((RadioButton) ((android.widget.RadioGroup) report.findViewById(R.id.rg_report)).getChildAt(2)).performClick();
		((EditText) report.findViewById(R.id.et_report_content)).setText("It moved");
		report.findViewById(R.id.btn_send).performClick();
		AppDriver.idle(1500);

		// The last recorded entry is taken as this report.
		Map<String, String> sent = StandInServer.get().reports.get(StandInServer.get().reports.size() - 1);
		assertEquals("3", sent.get("product_id"));
		assertEquals("폐점", sent.get("category"));
		assertEquals("It moved", sent.get("text"));
		assertEquals(report.getString(R.string.report_success_msg), content(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void anEmptyReportIsRefusedAndTheServersErrorIsShown() {
		// The size is taken first so the end can check that neither report below added a record.
		int before = StandInServer.get().reports.size();
		ReportActivity report = report("3");
		// Sending with empty content is stopped in the app with the longer_content toast.
		report.findViewById(R.id.btn_send).performClick();
		AppDriver.idle(500);
		assertEquals(report.getString(R.string.longer_content), ShadowToast.getTextOfLatestToast());

		ReportActivity unknown = report("999");
		((EditText) unknown.findViewById(R.id.et_report_content)).setText("Gone");
		unknown.findViewById(R.id.btn_send).performClick();
		AppDriver.idle(1500);
		// For the unknown id 999 the dialog shows the server's own error text.
		assertEquals("No such place: 999", content(ShadowDialog.getLatestDialog()));
		assertEquals(before, StandInServer.get().reports.size());
	}

	private TourConDetailActivity page(String id) {
		Intent open = new Intent(map, TourConDetailActivity.class);
		// The link comes from CommOpenAPI.getContentDetailUrl for the given id, with false as its
		// third argument.
		open.putExtra("link_url", CommOpenAPI.getContentDetailUrl(map, id, false));
		return (TourConDetailActivity) AppDriver.show(open);
	}

	private ReportActivity report(String id) {
		Intent open = new Intent(map, ReportActivity.class);
		open.putExtra("id", id);
		// The shop name is passed with "+" in place of the space, as in the share link above.
		open.putExtra("shopname", "Ginza+Six");
		return (ReportActivity) AppDriver.show(open);
	}

	private static String title(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_title)).getText().toString();
	}

	/**
	 * Reads tv_content, the field that holds the message in the dialogs checked here.
	 */
	private static String content(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
	}
}
