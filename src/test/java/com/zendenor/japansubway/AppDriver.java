package com.zendenor.japansubway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zendenor.japansubway.activity.IntroActivity;
import com.zendenor.japansubway.activity.SubwayLineActivity;
import com.zendenor.japansubway.activity.TransferModeActivity;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.util.FileUtil;
import com.zendenor.japansubway.util.LocationHelper;
import com.zendenor.japansubway.util.NearStationFuction;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Runs the app in Robolectric as a phone runs it: the launcher activity from the manifest, the
 * main looper and the app's own threads, and each activity that is started in turn.
 */
public class AppDriver {

	/**
	 * 30 s: the longest waitForStart runs the looper while waiting for an activity to start.
	 */
	private static final long TIMEOUT_MS = 30000;

	/**
	 * A fresh install: the app's process-wide state of an earlier test is dropped, and the
	 * manifest's permissions are granted, as an install does for an app that targets SDK 22.
	 */
	public static void install() throws Exception {
		// Singletons are cleared by reflection: each static field of one of these classes that
		// holds an instance of that same class is set to null.
		for (Class<?> type : new Class<?>[] { FileUtil.class, LocationHelper.class,
				NearStationFuction.class }) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// SystemConst's static state outlives a test in the same JVM, so each field is reset here
		// by hand; a field added there has to be reset here too.
		SystemConst.language = 0;
		SystemConst.subwaymap = null;
		SystemConst.myLocation = null;
		SystemConst.result = null;
		SystemConst.isFirst = false;
		SystemConst.isAppActive = false;
		SystemConst.isLanguageChange = false;
		SystemConst.isAdpopView = false;
		SystemConst.hasNarita = false;
		SystemConst.SummStationList.clear();
		SystemConst.SummFavoriteList.clear();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		// Grants every permission the manifest asks for, so no permission check fails during the
		// tests.
		shadowOf(app).grantPermissions(info.requestedPermissions);
	}

	/** Reports the network on or off to ConnectivityManager. */
	public static void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Off is a null active network, which IsAliveNetwork reads as offline.
		NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Starts the launcher activity and follows the app until the first screen after the splash. */
	public static Activity launch() {
		return next(launchSplash());
	}

	/** Starts the launcher activity of the manifest, as the launcher of a phone does. */
	public static Activity launchSplash() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Built with the launcher intent, so the activity gets the same intent a phone gives it.
		return Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
	}

	/** Waits, running the main looper, until an activity is started, then builds and shows it. */
	public static Activity next(Activity from) {
		Intent started = waitForStart();
		if (started == null) {
			throw new AssertionError("no activity started after " + from.getClass().getSimpleName());
		}
		return show(started);
	}

	/** Builds and shows the activity of the intent, with the intent it was started with. */
	@SuppressWarnings("unchecked")
	public static Activity show(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start, resume and visible, so the screen
			// is fully shown.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The next intent that any activity started, or null when none comes within the timeout. */
	public static Intent waitForStart() {
		return waitForStartWithin(TIMEOUT_MS);
	}

	/** The next intent that any activity started, or null when none comes within the time. */
	public static Intent waitForStartWithin(long timeoutMs) {
		// The timeout uses the wall clock because the app's own threads run in real time while the
		// looper is idled in 100 ms steps.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			idle(100);
		}
		return null;
	}

	/**
	 * Sets the device's time zone so that its clock reads the given hour now, so that the
	 * timetable has trains to show whenever the tests run.
	 */
	public static void setLocalHour(int hour) {
		int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
		// Hour offset folded into −11..12: at 20 UTC, hour 10 gives 14, which becomes −10.
		int offset = ((hour - utcHour) % 24 + 24) % 24;
		if (offset > 12) {
			offset -= 24;
		}
		// %+03d gives a sign and two digits: −10 gives GMT-10:00 and 3 gives GMT+03:00.
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	/** Taps the map of the map screen at the given pixel of the map image. */
	public static void tapMap(SubwayLineActivity map, int x, int y) {
		android.widget.ImageView view = map.getMapView();
		float[] v = new float[9];
		view.getImageMatrix().getValues(v);
		// Maps an image pixel into the view: v[0] and v[4] are the scales, v[2] and v[5] the
		// translations; rotation and skew are not taken into account.
		float sx = x * v[0] + v[2];
		float sy = y * v[4] + v[5];
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, sx, sy, 0));
		// The up comes 50 ms after the down, at the same point, so the pair counts as a tap.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, sx, sy, 0));
		idle(1000);
	}

	/** Picks the stations at two map pixels as start and end, and shows the route screen. */
	public static TransferModeActivity route(SubwayLineActivity map, int fromX, int fromY, int toX, int toY) {
		// Order matters: each tap opens the station popup whose button is then pressed.
		tapMap(map, fromX, fromY);
		touchUp(map, R.id.select_qidian);
		tapMap(map, toX, toY);
		touchUp(map, R.id.select_end);
		TransferModeActivity route = (TransferModeActivity) next(map);
		idle(500);
		return route;
	}

	/** Lifts a finger from a button of the map's station popup. */
	public static void touchUp(SubwayLineActivity map, int id) {
		// Relies on the popup buttons reacting to ACTION_UP with no down before it; (1, 1) lies
		// inside the button.
		map.findViewById(id).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0,
				android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		idle(300);
	}

	/** A private field of one of the app's objects, as the code under test keeps it. */
	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Lets the main looper run for the given time while the app's threads work. */
	public static void idle(long millis) {
		for (long done = 0; done < millis; done += 50) {
			// Steps of at most 50 ms, so 120 ms runs as 50, 50 and 20; the 10 ms sleep lets the
			// app's background threads move on between steps.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - done)));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
