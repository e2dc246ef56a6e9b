package com.obrelin.phonelock.command;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.model.ServerUrls;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts phone-blocker events to the server's log, which mails them to the stored administrator
 * email. Blocking: call it off the UI thread.
 */
public class AdminEmailNotifier {

	/**
	 * Returns true only for an HTTP 200 reply; any exception gives false.
	 */
	public static boolean sendAdminEvent(Context context, String licenseId, LockEvent event) {
		return sendLockEvent(context, licenseId, event.name(), 0.0d, 0.0d, -1.0f);
	}

	/**
	 * Zero coordinates and speed -1 mark an event without a location fix.
	 */
	public static boolean sendLockEvent(Context context, String licenseId, String event,
			double latitude, double longitude, float speed) {
		boolean sent = false;
		HttpClient httpClient = null;
		try {
			httpClient = DeviceUtils.createHttpClient();

			String url = ServerUrls.phoneBlockerLogsUrl;
			if (!url.startsWith("http")) {
				url = BrandInfo.getServerUrl(context) + url;
			}

			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Authorization", DeviceUtils.basicAuthHeader(BrandInfo.getHttpAuth(context)));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("licenseId", licenseId));
			nameValuePairs.add(new BasicNameValuePair("adminEmail",
				LicensePreferences.getAdminEmail(PreferenceManager.getDefaultSharedPreferences(context))));
			nameValuePairs.add(new BasicNameValuePair("event", event));
			nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
			nameValuePairs.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
			nameValuePairs.add(new BasicNameValuePair("speed", String.valueOf(speed)));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpClient.execute(httpPost);
			sent = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return sent;
	}
}
