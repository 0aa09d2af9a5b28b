/*
 * Covers what the app gets from its server: the system notice, the update prompt, the ad pop-up,
 * push messages, device reports and cached downloads. Each test installs the app and points it at
 * StandInServer, and most assertions read that server's stats, clicks, pushClicks and devices
 * records. launchAndAgree brings up the map and accepts the first-run dialog, after which the
 * notice and then the ad screen appear. Push messages are sent as the push receiver's broadcast
 * with base64 fields. The download test aims CommOpenAPI at local sockets that refuse the request
 * or cut the answer short.
 */
package com.zendenor.japansubway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.zendenor.japansubway.activity.SelectLanguageActivity;
import com.zendenor.japansubway.activity.SettingActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity_web.TourConDetailActivity;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.dialog.AdDialog;
import com.zendenor.japansubway.dialog.PushDialog;
import com.zendenor.japansubway.util.CommOpenAPI;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MessagesTest {

	/**
	 * The Robolectric application, used for preferences, broadcasts and activities started outside
	 * any one screen.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppDriver.install();
		// The network is reported on or off according to what starting the server returns.
		AppDriver.setNetwork(StandInServer.startForApp());
	}

	@Test
	public void aNewerNoticeIsShownOnceAndThenTheAdPopUp() {
		SubwayLineActivity map = launchAndAgree();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		// The notice text comes in the locale's language. Confirming it saves its version, "1",
		// and the ad screen is started next.
		assertEquals("银座线部分区间周末停运检修。", shadowOf(notice).getMessage().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle(1000);

		assertEquals("1", DataUtil.getSysNotiVersion(map));
		assertEquals(AdDialog.class.getName(), AppDriver.waitForStart().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "ko")
	public void theKoreanNoticeShowsItsText() {
		launchAndAgree();
		assertEquals("긴자선 일부 구간은 주말에 공사로 운행하지 않습니다.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aNoticeNoNewerThanTheSavedOneIsNotShown() {
		// With version "1" already saved, the served notice is no newer and no alert appears. The
		// ad screen still follows.
		DataUtil.saveSysNotiVersion(app, "1");
		launchAndAgree();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(AdDialog.class.getName(), AppDriver.waitForStart().getComponent().getClassName());
	}

	@Test
	public void aNewerAppVersionBringsTheUpdatePrompt() {
		// The installed versionName is lowered to 0.9.0 in the shadow package manager, so the
		// update prompt appears.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
		SubwayLineActivity map = launchAndAgree();

		assertEquals(app.getString(R.string.app_update),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		// OK opens the update page and ends the process, the test's too; Cancel only says so.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		assertEquals(app.getString(R.string.app_update_cancel), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void theAdPopUpIsCountedOpensItsContentAndStaysAwayForTheDay() {
		DataUtil.saveSysNotiVersion(app, "1");
		launchAndAgree();
		Intent adIntent = AppDriver.waitForStart();
		// Counts the stats records before the ad is shown. Showing it must add exactly one, coded
		// "07".
		int stats = StandInServer.get().stats.size();
		AdDialog ad = (AdDialog) AppDriver.show(adIntent);
		AppDriver.idle(500);
		assertEquals(stats + 1, StandInServer.get().stats.size());
		assertEquals("07", last(StandInServer.get().stats).get("svc_dstin_cd"));

		// A click on the body records a click with version "1" and opens the content with pdId=1.
		ad.findViewById(R.id.iv_ad_body).performClick();
		AppDriver.idle(500);
		assertEquals("1", last(StandInServer.get().clicks).get("version"));
		Intent content = shadowOf(ad).getNextStartedActivity();
		assertEquals(TourConDetailActivity.class.getName(), content.getComponent().getClassName());
		assertTrue(content.getStringExtra("link_url").contains("pdId=1&"));

		AdDialog again = (AdDialog) AppDriver.show(adIntent);
		// Ticking the stop box and closing must store today's date as the last ad view.
		again.findViewById(R.id.iv_ad_open_stop_checkbox).performClick();
		again.findViewById(R.id.btn_ad_close).performClick();
		assertEquals(CommonUtil.getToday(), DataUtil.getViewAdPop(again));
		// The static flags are cleared so the relaunch acts as a fresh start. No ad screen may
		// then start within 1.5 s.
		SystemConst.isAdpopView = false;
		SystemConst.subwaymap = null;
		AppDriver.launch();
		AppDriver.idle(2000);
		assertNull(AppDriver.waitForStartWithin(1500));
	}

	@Test
	public void theSdkBindingGivesTheIdsThatTheSwitchSends() {
		SubwayLineActivity map = launchAndAgree();
		// A user id exists once the app has started and been agreed to.
		String userId = DataUtil.getUserId(map);
		assertNotNull(userId);

		map.findViewById(R.id.title_go_menu).performClick();
		SettingActivity settings = (SettingActivity) AppDriver.show(shadowOf(map).getNextStartedActivity());
		AppDriver.idle(1000);
		ListView list = (ListView) settings.findViewById(R.id.lv_ing_apps);
		// The push switch is in the settings list's last row. Its view is built from the adapter
		// and clicked.
		android.view.View push = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.switch_push);
		push.performClick();
		AppDriver.idle(500);

		// The device record is keyed by the Android ID. It must hold use flag N and the same user
		// and channel ids the app saved.
		Map<String, String> device = StandInServer.get().devices.get(CommOpenAPI.getAndroidID(map));
		assertEquals("N", device.get("is_use"));
		assertEquals(userId, device.get("user_id"));
		assertEquals(DataUtil.getChannelId(map), device.get("channel_id"));
	}

	@Test
	public void aPushToTheRunningAppOpensItsDialogAndContent() {
		launchAndAgree();
		// A CT push with value 2 while the map runs starts PushDialog. Confirming opens the
		// content with pdId=2 and the coupon view flag, and the click is reported with its
		// promotion.
		push("Sushi week", "CT", "2", "spring");

		PushDialog dialog = (PushDialog) AppDriver.show(shadowOf(app).getNextStartedActivity());
		TextView body = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
		assertEquals("Sushi week", body.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		AppDriver.idle(1000);

		Intent content = shadowOf(dialog).getNextStartedActivity();
		assertTrue(content.getStringExtra("link_url").contains("pdId=2&"));
		assertTrue(content.getStringExtra("link_url").endsWith("&couponView=Y"));
		assertEquals("spring", last(StandInServer.get().pushClicks).get("promotion"));
	}

	@Test
	@Config(qualifiers = "fr")
	public void aPushThatStartsTheAppReachesTheMapThroughTheLanguageScreen() {
		// With no screen running, the push starts the app's first screen, which leads through the
		// intro to the language screen. Picking the first language goes on, and the content for
		// pdId=4 is then started.
		push("Tower night", "CT", "4", "");

		Activity check = AppDriver.show(shadowOf(app).getNextStartedActivity());
		Activity intro = AppDriver.next(check);
		Activity language = AppDriver.next(intro);
		assertTrue(language instanceof SelectLanguageActivity);
		language.findViewById(R.id.iv_select_language_1).performClick();
		AppDriver.next(language);

		Intent content = AppDriver.waitForStart();
		assertEquals(TourConDetailActivity.class.getName(), content.getComponent().getClassName());
		assertTrue(content.getStringExtra("link_url").contains("pdId=4&"));
	}

	@Test
	public void comingOnlineReportsTheLanguage() {
		// Language 2 in the static config must be reported as "02" once the connectivity broadcast
		// arrives.
		SystemConst.language = 2;
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppDriver.idle(1000);

		assertEquals("02", StandInServer.get().devices.get(CommOpenAPI.getAndroidID(app)).get("lang_sel_cd"));
	}

	@Test
	public void aFailedDownloadKeepsTheCachedFilesAndLeavesNoPartOne() throws Exception {
		File cache = new File(Environment.getExternalStorageDirectory(), "koring");
		cache.mkdirs();
		File list = new File(cache, "coupon_list.xml");
		File detail = new File(cache, "coupon_detail_7.xml");
		Files.write(list.toPath(), "cached".getBytes());
		Files.write(detail.toPath(), "cached".getBytes());
		String host = CommOpenAPI.strHost;
		String port = CommOpenAPI.strPort;
		// Binds a loopback port and closes it at once, so requests to it are refused. Host and
		// port are restored in finally, even if a call throws.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		CommOpenAPI.strHost = "127.0.0.1";
		CommOpenAPI.strPort = String.valueOf(closed.getLocalPort());
		closed.close();
		try {
			CommOpenAPI.saveCupon(app);
			CommOpenAPI.saveCoupon_Detail(app, "7");
			CommOpenAPI.getCUPON_LIST(app, new Handler(Looper.getMainLooper()));
		} finally {
			CommOpenAPI.strHost = host;
			CommOpenAPI.strPort = port;
		}
		// Both failed downloads must leave the cached files as they were.
		assertEquals("cached", new String(Files.readAllBytes(list.toPath())));
		assertEquals("cached", new String(Files.readAllBytes(detail.toPath())));

		// An image whose answer breaks off halfway is not kept.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Answers one request with a chunked 200 whose first chunk claims 0x400 (1024) bytes
			// but sends four, then closes. saveImageFile must leave no file.
			Thread answer = new Thread(() -> {
				try (Socket s = server.accept()) {
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\nhalf".getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			answer.start();
			File image = new File(cache, "thumb.png");
			CommOpenAPI.saveImageFile(image.getPath(), "http://127.0.0.1:" + server.getLocalPort() + "/thumb.png");
			// Waits at most five seconds for the answering thread before checking.
			answer.join(5000);
			assertFalse(image.exists());
		}
	}

	/**
	 * Launches the map, waits for the first-run consent dialog, agrees, and waits again so the
	 * follow-up dialogs are up.
	 */
	private SubwayLineActivity launchAndAgree() {
		SubwayLineActivity map = (SubwayLineActivity) AppDriver.launch();
		AppDriver.idle(1500);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		AppDriver.idle(1500);
		return map;
	}

	/**
	 * Each field is base64 of its UTF-8 bytes without line breaks, placed in a JSON string under
	 * message_string. The broadcast is limited to the app's package, and 300 ms lets the receiver
	 * act.
	 */
	private void push(String body, String type, String value, String promo) {
		Intent message = new Intent(PushMessageReceiver.ACTION_MESSAGE);
		message.setPackage(app.getPackageName());
		message.putExtra("message_string", "{\"body\":\"" + b64(body) + "\",\"type\":\"" + b64(type)
				+ "\",\"value\":\"" + b64(value) + "\",\"promo\":\"" + b64(promo) + "\"}");
		app.sendBroadcast(message);
		AppDriver.idle(300);
	}

	private static String b64(String s) {
		return Base64.encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/**
	 * The newest record of a server list. An empty list throws IndexOutOfBoundsException.
	 */
	private static Map<String, String> last(java.util.List<Map<String, String>> list) {
		return list.get(list.size() - 1);
	}
}
