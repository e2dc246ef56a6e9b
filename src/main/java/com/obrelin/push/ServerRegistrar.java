/*
 * Registers a push ID with a server by posting the license ID and push ID as form data to a fixed
 * path under the given server address. configureConnection sets timeouts and disables default
 * caching. For HTTPS it also installs a socket factory from a new TLS context. registerDevice
 * returns true only on status 200, and false for any other status or any exception.
 */
package com.obrelin.push;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ServerRegistrar {

	private static final String TAG = ServerRegistrar.class.getSimpleName();

	private static void configureConnection(URLConnection c) throws KeyManagementException,
			NoSuchAlgorithmException {

		// Below SDK level 8, keep-alive is switched off through a system property, which affects
		// every later connection in the process.
		if (Build.VERSION.SDK_INT < 8) {
			System.setProperty("http.keepAlive", "false");
		}

		if (c instanceof HttpsURLConnection) {
			final HttpsURLConnection connection = (HttpsURLConnection) c;

			final SSLContext ctx = SSLContext.getInstance("TLS");
			// Null key and trust managers make the SSLContext use the platform defaults.
			ctx.init(null, null, new SecureRandom());
			connection.setSSLSocketFactory(ctx.getSocketFactory());

		}

		// 30 * 1000 ms gives a 30-second limit for connecting and the same for reading.
		c.setConnectTimeout(30 * 1000);
		c.setDefaultUseCaches(false);
		c.setReadTimeout(30 * 1000);
	}

	/**
	 * static synchronized, so concurrent callers register one at a time on the class lock.
	 */
	public static synchronized boolean registerDevice(final String server, final String basicAuth,
			final String licenseId, final String pushId) {

		boolean rc = true;
		HttpURLConnection connection = null;
		try {

			// The server string is used as given, so a value ending in a slash produces a double
			// slash before votgapps.
			final String url = server + "/votgapps/v1.0/push/register";
			final URLConnection c = new URL(url).openConnection();
			configureConnection(c);

			// connection is assigned only after configuration, so a failure before this point
			// leaves it null and the finally block skips cleanup; a non-HTTP connection fails the
			// cast and returns false.
			connection = (HttpURLConnection) c;
			connection.setDoOutput(true);

			connection.setRequestProperty("Authorization", basicAuth);

			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF8");
			connection.setRequestMethod("POST");

			OutputStream o = connection.getOutputStream();
			// For license ID L1 and push ID P9, the body is "&licenseId=L1&pushId=P9".
			o.write("&licenseId=".getBytes());
			o.write(licenseId.getBytes());
			o.write("&pushId=".getBytes());
			o.write(pushId.getBytes());
			o.flush();
			o.close();

			int responseCode = connection.getResponseCode();
			if (responseCode == 200) {
				Log.e(TAG, "in register(): " + "success!");
			} else {
				Log.e(TAG, "in register(): " + "failed! " + responseCode);
				rc = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			rc = false;
		} finally {
			if (connection != null) {
				try {
					// For an error status, getInputStream throws IOException; it is caught here so
					// disconnect still runs.
					connection.getInputStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				connection.disconnect();
			}
		}

			return rc;
		}

}
