package com.zendenor.japansubway.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Network state and the HTTP calls of the app. Every call blocks: the callers run it off the UI
 * thread. A failure of any kind gives null, never an exception.
 */
public class NetworkUtil {

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 10000;

	public static boolean IsAliveNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network and a network that is not yet connected both count as offline.
			return info != null && info.isConnected();
		} catch (Exception e) {
			// A missing service or permission also reads as offline rather than as an error.
			return false;
		}
	}

	/**
	 * Posts the parameters as a UTF-8 form to protocol://host:port/page and returns the body.
	 */
	public static String HttpReuest_POST(String protocol, String host, String port, String page,
			HashMap<String, String> params) {
		StringBuilder body = new StringBuilder();
		try {
			// Pairs are joined in the HashMap's order, which is unspecified; a null params throws
			// here and gives null.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// A null value is sent as an empty field, so {a=null} becomes "a=".
				String value = e.getValue() == null ? "" : e.getValue();
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// page has to start with '/', because nothing is put between the port and the page.
		return request(protocol + "://" + host + ":" + port + page, body.toString(), null);
	}

	/**
	 * Gets the url as it is, telling the server the app's version and the device.
	 */
	public static String getStringFromUrlViaGET(String url, String version, String device) {
		return request(url, null, "JapanSubway/" + version + " (" + device + ")");
	}

	/** A GET, or a POST of the form when there is one; the body of a 2xx answer, else null. */
	private static String request(String url, String form, String userAgent) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 5 s to connect and 10 s per read, so a silent server gives null instead of a hang.
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (userAgent != null) {
				conn.setRequestProperty("User-Agent", userAgent);
			}
			if (form != null) {
				// Any form, even an empty one, makes this a POST; only a null form gives a GET.
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Disconnecting in finally releases the connection on every path, failures
				// included.
				conn.disconnect();
			}
		}
	}

	private static String read(HttpURLConnection conn) throws Exception {
		// Any status outside 200–299 gives null without the body being read.
		if (conn.getResponseCode() / 100 != 2) {
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		String text = buf.toString("UTF-8");
		// A leading UTF-8 byte-order mark is dropped first, then the surrounding whitespace is
		// trimmed.
		if (text.startsWith("\uFEFF")) {
			text = text.substring(1);
		}
		return text.trim();
	}
}
