/*
 * Listens for connectivity-change broadcasts and starts a background call to
 * CommOpenAPI.getSaveSelLang. When at least one of the mobile and Wi-Fi network infos is present,
 * each branch ends in exactly one call to sendToOpenApi, whether or not that network is connected.
 */
package com.zendenor.japansubway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zendenor.japansubway.util.CommOpenAPI;

public class NetworkBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// fetching the network connection object.

		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Other broadcast actions fall through with no work done.
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// When both infos are null, nothing is sent.
			if (mobile != null || wifi != null) {
				if (mobile == null) {
					if (!wifi.isConnected()) {
						sendToOpenApi(context);
					} else if (wifi.isConnected()) {
						sendToOpenApi(context);
					}	
				} else if (wifi == null) {
					if (!mobile.isConnected()) {
						sendToOpenApi(context);
					} else if (mobile.isConnected()) {
						sendToOpenApi(context);
					}	
				} else if (mobile != null && wifi != null) {
					if (!mobile.isConnected() && !wifi.isConnected()) {
						sendToOpenApi(context);
					} else if (mobile.isConnected() || wifi.isConnected()) {
						sendToOpenApi(context);
					}	
				}
			}
		}
	}

	/**
	 * Calls the open API on a background thread.
	 */
	private void sendToOpenApi(final Context con) {
		// A new thread for each broadcast keeps the network call off the main thread that runs
		// onReceive; these threads are neither tracked nor limited.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CommOpenAPI.getSaveSelLang(con);
			}
		}).start();
	}

}
