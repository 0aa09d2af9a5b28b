package com.zendenor.japansubway;

import java.io.File;

import standin.TransitApiServer;

/**
 * Starts the stand-in for the app's server (stubs/standin) on a loopback port and points the
 * JVM's HTTP proxy setting at it, so that the app's requests to its host reach the stand-in.
 */
public class StandInServer {

	private static TransitApiServer server;

	/**
	 * Created once per JVM and shared by every test. Synchronized so that two callers cannot start
	 * two servers.
	 */
	public static synchronized TransitApiServer get() {
		if (server == null) {
			try {
				// Port 0 lets the OS pick any free port; the real one is read back with getPort.
				server = new TransitApiServer(new File("stubs/data"), 0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// The proxy is set only after the server is up, because its port is not known before
			// that.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
		return server;
	}

	/** Starts the stand-in for the start command; true once it is up. */
	public static boolean startForApp() {
		// get() throws rather than returning null, so this is always true.
		return get() != null;
	}
}
