/*
 * Tests the settings screen reached from the map's menu button and the screens it opens:
 * recommended apps, language and push state, share, help, language change, the question form and
 * the news page. setUp launches the map with requests routed to StandInServer, keeps the map in a
 * field and shows the SettingActivity that the menu click started. Several checks look past the
 * views: the language saved through DataUtil, the device record StandInServer holds, and the
 * result carried back from the question form. Screens are chained by taking the next started
 * intent from the current activity's shadow and passing it to AppDriver.show.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.japansubway.activity.FaqActivity;
import com.zendenor.japansubway.activity.Faq_Activity;
import com.zendenor.japansubway.activity.HelpActivity;
import com.zendenor.japansubway.activity.SettingActivity;
import com.zendenor.japansubway.activity.SettingLanguageActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity_web.AppRecommActivity;
import com.zendenor.japansubway.activity_web.HanquoIngActivity;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.dialog.ShareDialog;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.DataUtil;
import com.zendenor.japansubway.util.NetworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SettingsTest {

	/**
	 * Kept because the news and language tests start from the map rather than from settings.
	 */
	private SubwayLineActivity map;
	private SettingActivity settings;

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		AppDriver.setNetwork(StandInServer.startForApp());
		map = (SubwayLineActivity) AppDriver.launch();
		AppDriver.idle(2000);
		map.findViewById(R.id.title_go_menu).performClick();
		settings = (SettingActivity) AppDriver.show(shadowOf(map).getNextStartedActivity());
		AppDriver.idle(1000);
	}

	@Test
	public void settingsShowTheVersionAndTheRecommendedApps() {
		// The expected text is the localized label followed by ": V1.0.0".
		assertEquals(settings.getString(R.string.now_app_version) + ": V1.0.0",
				((TextView) settings.findViewById(R.id.tv_info_version)).getText().toString());
		ListView apps = (ListView) settings.findViewById(R.id.lv_ing_apps);
		assertEquals(3, apps.getAdapter().getCount());

		// Row 2 starts no screen, while row 0 opens AppRecommActivity with a link ending in seq=1.
		shadowOf(apps).performItemClick(2);
		assertNull(shadowOf(settings).getNextStartedActivity());
		shadowOf(apps).performItemClick(0);
		Intent app = shadowOf(settings).getNextStartedActivity();
		assertEquals(AppRecommActivity.class.getName(), app.getComponent().getClassName());
		assertTrue(app.getStringExtra("link_url").endsWith("/mobile/rcmpApp/content?seq=1&viewType=simp"));
	}

	@Test
	public void theScreenFollowsTheSavedLanguageAndPushChoice() {
		// Both choices are changed before a second SettingActivity is shown, so the checks run
		// against a screen built after the change; the one from setUp is left as it was.
		SystemConst.language = 5;
		DataUtil.saveSetPush(map, false);
		SettingActivity again = (SettingActivity) AppDriver.show(new Intent(map, SettingActivity.class));
		AppDriver.idle(1000);

		ListView apps = (ListView) again.findViewById(R.id.lv_ing_apps);
		View first = apps.getAdapter().getView(0, null, apps);
		// With language 5, the first app row is expected to show this text.
		assertEquals("ソウル地下鉄の路線図", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
		// The adapter's last row is the footer holding switch_push; its background's resource id
		// shows the saved push-off state.
		View footer = apps.getAdapter().getView(apps.getAdapter().getCount() - 1, null, apps);
		assertEquals(R.drawable.switch_off,
				shadowOf(footer.findViewById(R.id.switch_push).getBackground()).getCreatedFromResId());
	}

	@Test
	public void shareAndHelpOpenFromSettings() {
		settings.findViewById(R.id.btn_share).performClick();
		// ShareDialog arrives as a started activity, so it is taken from the started intents and
		// not from ShadowDialog.
		Activity share = AppDriver.show(shadowOf(settings).getNextStartedActivity());
		assertTrue(share instanceof ShareDialog);
		// Under the zh-rCN qualifier, the WeChat button is shown and the Kakao one is gone.
		assertEquals(View.VISIBLE, share.findViewById(R.id.btn_share_wechat).getVisibility());
		assertEquals(View.GONE, share.findViewById(R.id.btn_share_kakao).getVisibility());

		settings.findViewById(R.id.btn_help).performClick();
		HelpActivity help = (HelpActivity) AppDriver.show(shadowOf(settings).getNextStartedActivity());
		// Tapping help_03_b must make help_03_v visible and fill tv_help_03; AppDriver.idle runs
		// between the tap and the checks.
		help.findViewById(R.id.help_03_b).performClick();
		AppDriver.idle(500);
		assertEquals(View.VISIBLE, help.findViewById(R.id.help_03_v).getVisibility());
		assertEquals(help.getString(R.string.help_01_03_01),
				((TextView) help.findViewById(R.id.tv_help_03)).getText().toString());
	}

	@Test
	public void aNewLanguageIsSavedSentAndShownOnTheMap() {
		settings.findViewById(R.id.btn_select_language).performClick();
		SettingLanguageActivity language = (SettingLanguageActivity) AppDriver.show(shadowOf(settings).getNextStartedActivity());
		// The back press after the Korean choice is what the following checks depend on: language
		// 3 saved, "03" recorded on the server for this device ("01" under zh-rCN in
		// StandInServerTest), and a map screen started.
		language.findViewById(R.id.ll_selectlang_kr).performClick();
		language.findViewById(R.id.btn_back).performClick();
		AppDriver.idle(500);

		assertEquals(3, DataUtil.readLanguage(language));
		assertEquals("03", StandInServer.get().devices.get(CommOpenAPI.getAndroidID(language)).get("lang_sel_cd"));
		SubwayLineActivity korean = (SubwayLineActivity) AppDriver.show(shadowOf(language).getNextStartedActivity());
		AppDriver.idle(2000);
		// This is the same point that opens station 109 in StationTest; its name must now come in
		// the newly chosen language.
		AppDriver.tapMap(korean, 1280, 708);
		assertEquals("긴자", ((TextView) korean.findViewById(R.id.stationdetail_stationname)).getText().toString());

		korean.findViewById(R.id.title_go_menu).performClick();
		SettingActivity again = (SettingActivity) AppDriver.show(shadowOf(korean).getNextStartedActivity());
		// Back from settings only finishes it; no other screen is started.
		again.findViewById(R.id.btn_back).performClick();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void aQuestionIsSentAndListedBack() {
		settings.findViewById(R.id.btn_qna).performClick();
		FaqActivity faq = (FaqActivity) AppDriver.show(shadowOf(settings).getNextStartedActivity());
		AppDriver.idle(1000);
		LinearLayout list = (LinearLayout) faq.findViewById(R.id.container_faq);
		// The count is taken first because the list may already hold questions from the server;
		// the check later expects exactly one more.
		int before = list.getChildCount();

		faq.findViewById(R.id.btn_faq).performClick();
		Intent ask = shadowOf(faq).getNextStartedActivity();
		Faq_Activity form = (Faq_Activity) AppDriver.show(ask);
		// The first send has an empty title and shows longer_title, the second has a title but no
		// content and shows longer_content, and only the third goes through.
		form.findViewById(R.id.btn_send).performClick();
		assertEquals(form.getString(R.string.longer_title), ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_title)).setText("Lost item");
		form.findViewById(R.id.btn_send).performClick();
		assertEquals(form.getString(R.string.longer_content), ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_content)).setText("I left my bag on the Ginza line");
		form.findViewById(R.id.btn_send).performClick();
		AppDriver.idle(1000);
		// The confirmation dialog's yes button is what finishes the form.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertTrue(form.isFinishing());
		// Robolectric does not pass a finished activity's result back by itself; receiveResult
		// hands the form's code and intent to the question list, which must then show the new
		// question at index 0.
		shadowOf(faq).receiveResult(ask, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		AppDriver.idle(1000);

		assertEquals(before + 1, list.getChildCount());
		assertEquals("Lost item", ((TextView) list.getChildAt(0).findViewById(R.id.tv_subject)).getText().toString());
	}

	@Test
	public void theNewsPageLoadsInTheChosenLanguage() {
		map.findViewById(R.id.btn_right_menu_notice).performClick();
		Activity news = AppDriver.show(shadowOf(map).getNextStartedActivity());
		assertTrue(news instanceof HanquoIngActivity);
		WebView web = (WebView) news.findViewById(R.id.wb);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("/mobile/news/list?viewType=01"));
		// The shadow WebView only records the URL, so the same URL is fetched directly to check
		// that the served page contains the news item.
		assertTrue(NetworkUtil.getStringFromUrlViaGET(url, "1.0.0", "robolectric").contains("东京樱花季开始了"));

		// The client intercepts the "view@close" pseudo-URL and finishes the news screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "view@close");
		assertTrue(news.isFinishing());
	}
}
