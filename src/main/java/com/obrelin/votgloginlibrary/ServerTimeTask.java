/*
 * Performs one GET against the ping backup URL on whichever thread runs it and hands a LoginStatus
 * plus an epoch time to the callback: LOGIN_SUCCESS for HTTP 200, LOGIN_FAILED for any other
 * status or any thrown Exception, with the time left at 0 unless a DC date was read.
 */
package com.obrelin.votgloginlibrary;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Pings the server and reports the server time taken from the "DC" response header.
 */
final class ServerTimeTask implements Runnable {

  final Context context;
  final LicenseCallback callback;

  ServerTimeTask(Context context, LicenseCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void run() {
    LoginStatus result = LoginStatus.UNKNOWN;
    long timeEpoch = 0;

    HttpClient httpclient = null;
    try {
      try {
        httpclient = DeviceUtils.createHttpClient();

        String url = LicensePreferences.pingBackupUrl;
        // A relative path gets the brand server URL prefixed; a value already starting with
        // "http", in any letter case, is used unchanged.
        if (!url.toLowerCase().startsWith("http")) {
          url = BrandInfo.getServerUrl(context) + url;
        }
        HttpGet get = LicensePreferences.createGet(url, context);
        HttpResponse response = httpclient.execute(get);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
          result = LoginStatus.LOGIN_SUCCESS;

          // A 200 reply without a usable DC date still reports LOGIN_SUCCESS, but with time 0.
          final Date dateOfDC = DeviceUtils.getDateFromHeader2(response, "DC");
          if (dateOfDC != null) {
            timeEpoch = dateOfDC.getTime();
          }
        } else {
          result = LoginStatus.LOGIN_FAILED;
        }
      } catch (Exception e1) {
        result = LoginStatus.LOGIN_FAILED;
      } finally {
        // Runs after success or failure, so the client's connections are released whenever a
        // client was created.
        if (httpclient != null) {
          httpclient.getConnectionManager().shutdown();
        }
      }
    } catch (Exception e2) {
      // shutting down the connection manager failed
      result = LoginStatus.LOGIN_FAILED;
    }

    // With a null callback the result is simply dropped.
    if (callback != null) {
      callback.onResult(result, timeEpoch);
    }
  }
}
