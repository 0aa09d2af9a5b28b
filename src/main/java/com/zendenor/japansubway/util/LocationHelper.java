/*
 * Keeps the device's latest position for the app in one shared instance. Building it registers the
 * instance for GPS and network updates and for GPS satellite status, then seeds the position from
 * the last known GPS, network or passive fix, in that order. Each later location callback replaces
 * the stored Location and copies its latitude and longitude into the fields getLat and getLon
 * read, while provider callbacks refresh the GPS-enabled flag. remove() stops updates and clears
 * the shared instance, so the next getInstance builds a fresh one.
 */
package com.zendenor.japansubway.util;

import android.content.Context;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LocationHelper implements GpsStatus.Listener, LocationListener {

	private final static String TAG = LocationHelper.class.getSimpleName();

	private static LocationHelper _instance = null;
	private Context context;

	private Geocoder geoCoder;
	private LocationManager locManager;
	okLocation locationListener;

	private Location myLocation = null;
	/**
	 * Stay 0.0 until a non-null Location has been seen, so callers cannot tell from these values
	 * alone an unknown position from one at 0, 0.
	 */
	private double logLat = 0.0;
	private double logLon = 0.0;

	public interface okLocation {
		public void useLocation();
	}

	Boolean mGPSOn = false;

	/**
	 * Holds the listeners passed to register; unregister takes them out again.
	 */
	List<LocationListener> _listeners = new ArrayList<LocationListener>();

	private LocationHelper(Context _context) {
		this.context = _context;
		initData();
	}

	/**
	 * Creates the instance on the first call with that call's context; later contexts are ignored
	 * until remove() clears it.
	 */
	public static LocationHelper getInstance(Context context) {
		if (_instance == null) {
			_instance = new LocationHelper(context);
		}

		return _instance;
	}

	public void initData() {
		// register runs before the try, so an exception from it leaves the constructor instead of
		// being logged.
		this.register(this);

		try {
			locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			// GPS updates ask for no minimum time or distance; network updates ask for a 1000 ms
			// minimum interval.
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
			
			geoCoder = new Geocoder(context, Locale.KOREA);

			mGPSOn = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			Location loc1 = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location loc2 = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			Location loc3 = locManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			// The first non-null last-known fix wins, GPS then network then passive; if all three
			// are null, myLocation stays null and the coordinates stay 0.0.
			if (loc1 != null) {
				myLocation = loc1;
			} else if (loc2 != null) {
				myLocation = loc2;
			} else if (loc3 != null) {
				myLocation = loc3;
			}
			getGeoLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOkLocation(okLocation okLocation) {
		locationListener = okLocation;
	}

	public boolean gpsCheck() {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Adds the listener, requests GPS updates for it and adds this object as the GPS status
	 * listener, whichever listener is passed.
	 */
	public void register(LocationListener listener) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		_listeners.add(listener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
		locationManager.addGpsStatusListener(this);
	}

	/**
	 * The system updates of the listener passed in are removed; the GPS status listener stays.
	 */
	public void unregister(LocationListener listener) {
		_listeners.remove(listener);
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		locationManager.removeUpdates(listener);
	}

	/**
	 * Stops this object's updates; after it, getInstance returns a new object that registers
	 * again.
	 */
	public void remove() {
		this.unregister(this);
		locManager.removeUpdates(this);
		_instance = null;
	}

	public void onGpsStatusChanged(int event) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		switch (event) {
			// Only satellite status events are handled: satellites in view and those used in the
			// fix are counted and logged, so 8 seen with 5 in the fix logs "Satellites [8,5]".
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				GpsStatus status = locationManager.getGpsStatus(null);
				
				int satsInView = 0;
				int satsUsed = 0;
				
				Iterable<GpsSatellite> sats = status.getSatellites();
				Iterator<GpsSatellite> it = sats.iterator();
				
				while (it.hasNext()) {
					GpsSatellite sat = it.next();
					if (sat.usedInFix()) {
						satsUsed++;
					}
					satsInView++;
				}
				
				Log.v(TAG, "Satellites [" + satsInView + "," + satsUsed + "]");
				break;
			}
	}

	/**
	 * false until initData() has read the GPS provider's state.
	 */
	public boolean isGpsOn() {
		return mGPSOn;
	}

	public double getLat() {
		return logLat;
	}

	public double getLon() {
		return logLon;
	}

	/**
	 * Every update, from any provider, overwrites the stored location and the latitude and
	 * longitude fields.
	 */
	public void onLocationChanged(Location location) {
		myLocation = location;
		
		getGeoLocation();
	}

	public void onProviderDisabled(String provider) {
		mGPSOn = gpsCheck();
	}

	/**
	 * The flag follows the GPS provider alone, whichever provider changed.
	 */
	public void onProviderEnabled(String provider) {
		mGPSOn = gpsCheck();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i("onStauts", "provider=" + provider + " status=" + status);
	}

	public Location getLocation() {
		return myLocation;
	}
	
	/**
	 * Does no lookup and returns nothing: it copies the current location's coordinates into logLat
	 * and logLon, and leaves them unchanged when no location is known.
	 */
	public void getGeoLocation() {
		if (myLocation != null) {
			logLat = myLocation.getLatitude();
			logLon = myLocation.getLongitude();
		}
	}
}
