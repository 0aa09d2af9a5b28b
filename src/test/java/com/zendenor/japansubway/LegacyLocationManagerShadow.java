package com.zendenor.japansubway;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's location manager as a phone gives it to an app that targets SDK 22: the GpsStatus
 * listener is accepted (Android blocks it only for apps that target SDK 31 and later).
 */
@Implements(LocationManager.class)
public class LegacyLocationManagerShadow extends ShadowLocationManager {

	/**
	 * Accepts the listener and reports success without storing it, so the app's GPS status
	 * listener is never called in these tests.
	 */
	@Implementation
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		return true;
	}
}
