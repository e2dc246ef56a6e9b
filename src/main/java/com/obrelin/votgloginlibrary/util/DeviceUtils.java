/*
 * Static helpers for the login and license code: device names, user-agent strings, basic auth
 * headers and a hashed device id. They also read the server Date from an HTTP response, store or
 * zero a server timestamp in the default preferences, and create an HTTP client with fixed
 * timeouts. The methods share no state apart from the two preference keys written by
 * saveServerTime and clearServerTime.
 */
package com.obrelin.votgloginlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import com.obrelin.activity.info.BrandInfo;

public class DeviceUtils {
  
  /**
   * Patterns tried in order when parsing a Date header: first timestamp forms with fractional
   * seconds, then the RFC 1123, RFC 1036 and asctime HTTP forms.
   */
  private static final String[] DATE_FORMATS = new String[] {
    "yyyy-MM-dd HH:mm:ss.S",
    "yyyy-MM-dd HH:mm:ss.SS",
    "yyyy-MM-dd HH:mm:ss",
    "EEE, dd MMM yyyy HH:mm:ss zzz",
    "EEEE, dd-MMM-yy HH:mm:ss zzz",
    "EEE MMM d HH:mm:ss yyyy"
  };
  
  /**
   * Avoids repeating the brand. With manufacturer "acme" and model "X1" the result is "Acme X1",
   * while a model "acme X1" that already starts with the manufacturer gives "Acme X1". The prefix
   * test is case-sensitive.
   */
  public static String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (model.startsWith(manufacturer)) {
      return capitalize(model);
    } else {
      return capitalize(manufacturer) + " " + model;
    }
  }
  
  /**
   * Formats the given time with the given pattern; returns null if formatting fails.
   */
  public static String returnTimeFormatted(long timeInMillis, String format, String ignored) {
    String formattedDate = null;
    try {
      // The pattern is parsed with the default locale; an invalid pattern throws, is caught, and
      // leaves the result null.
      DateFormat df = new SimpleDateFormat(format);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(timeInMillis);
      formattedDate = df.format(calendar.getTime());
      String s = "in returnTimeFormatted(): formattedDate = " + formattedDate;
    } catch (Exception e) {
      String s = "in returnTimeFormatted(): Exeption = " + e.toString();
    }
    return formattedDate;
  }
  
  private static String capitalize(String s) {
    // Null or empty input yields an empty string; only the first character is ever changed.
    if (s == null || s.length() == 0) {
      return "";
    }
    char first = s.charAt(0);
    if (Character.isUpperCase(first)) {
      return s;
    } else {
      return Character.toUpperCase(first) + s.substring(1);
    }
  }   
  
  public static String getUserAgent(Context context){
    String votgUserAgent = "";
    try {
        String appName = context.getApplicationContext().getPackageName();
        PackageInfo info = context.getPackageManager().getPackageInfo(appName, 0);
        String appIdentifier = BrandInfo.getApplicationId(context);
        String appVersion = info.versionName;
        String platformName = "Android";
        String platformVersion = Build.VERSION.RELEASE;
        String deviceName = getDeviceName();
        
        // Joins five slash-separated parts, for example "app.id/1.2/Android/4.4/Acme X1".
        votgUserAgent = new StringBuffer().append(appIdentifier).append("/").append(appVersion)
               .append("/").append(platformName).append("/").append(platformVersion).append("/")
               .append(deviceName).toString();
        
        String s = "votgUserAgent = " + votgUserAgent;
    } catch (PackageManager.NameNotFoundException e) {
      // When the package lookup fails, the caller receives this error text as the agent string
      // rather than an exception.
      votgUserAgent= "UtilException " + e.toString();
    }

    return votgUserAgent;
  }
  
  public static String basicAuthHeader(String secure_token) throws UnsupportedEncodingException {
    // The token's UTF-8 bytes are Base64 encoded without line breaks and prefixed with "BASIC "; a
    // null token throws.
    return "BASIC " + Base64.encodeToString(secure_token.getBytes("UTF-8"), Base64.NO_WRAP);
  }  
  
  public static Date getDateFromHeader2(HttpResponse httpResponse, String s){

    Date currentDt = null;
    
    if(httpResponse != null){
      Header[] headers = httpResponse.getAllHeaders();
      
      // Takes the first header named date, in any letter case, and stops after it whether parsing
      // succeeds or not.
      for(Header header : headers){
        if(header.getName().equalsIgnoreCase("date")){
          String dates = header.getValue().trim();
          s = "in getDateFromHeader(): Current Date = " + dates;
          try {
            // Each pattern is tried in turn; if none fits, the result stays null and the loop
            // ends.
            currentDt = DateUtils.parseDate(dates, DATE_FORMATS);
          } catch (DateParseException e) {
            e.printStackTrace();
            break;
          }
          s = "in getDateFromHeader(): Parsing Current Date - " + currentDt.toString();
          s = "in getDateFromHeader(): Current Date to long = " + currentDt.getTime();
          
          s = "in getDateFromHeader(): Current system time = " + System.currentTimeMillis();

          break;
        }
      }
    }
    
    // Null for a null response, for a missing Date header, or for a value that cannot be parsed.
    return currentDt;

  }
  
  public static void saveServerTime(Context ctx, long serverTimeStamp) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
    editor.putLong("SERVER_TIME_STAMP", serverTimeStamp);
    // The elapsed-realtime reading taken at save time is stored beside the server stamp, tying the
    // two to the same moment. Unlike wall-clock time, it is not changed when the user sets the
    // clock.
    editor.putLong("ELAPSED_TIME_OFFSET", SystemClock.elapsedRealtime());
    editor.commit();
  }  
  
  public static void clearServerTime(Context ctx) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
    // Resets both keys to zero. AlarmLicenseChecker calls this on every alarm, before any license
    // check.
    editor.putLong("SERVER_TIME_STAMP", 0L);
    editor.putLong("ELAPSED_TIME_OFFSET", 0L);
    editor.commit();
  }    
  
  
  /**
   * Hashes "Android_" plus the telephony device id plus a phone-type suffix with SHA-1. For
   * example, id "123" on a GSM phone hashes "Android_123_GSM ".
   */
  public static String getDeviceId(Context ctx) {
    final TelephonyManager tm = (TelephonyManager) ctx
        .getSystemService(Context.TELEPHONY_SERVICE);

    String tmDevice = tm.getDeviceId();
    // No device id available: fall back to the build fingerprint and current times
    if (tmDevice == null || tmDevice.length() <= 0) {
      // This fallback includes the current wall-clock and elapsed times, so it differs on every
      // call.
      tmDevice = "" + Build.FINGERPRINT + System.currentTimeMillis() + SystemClock.elapsedRealtime();
    }
    int phoneType = tm.getPhoneType();
    switch (phoneType) {
    case TelephonyManager.PHONE_TYPE_NONE:

      break;

    case TelephonyManager.PHONE_TYPE_GSM:

      // The suffix text, including its trailing space, is part of the hashed input, so changing it
      // changes every resulting id.
      tmDevice += "_GSM ";
      break;

    case TelephonyManager.PHONE_TYPE_CDMA:

      tmDevice += "_CDMA";
      break;
    }
    tmDevice = "Android_" + tmDevice;

    // Sha1Hasher returns lowercase hex, or the unhashed input if hashing fails.
    return Sha1Hasher.sha1(tmDevice);
  }  
  
  

  public static DefaultHttpClient createHttpClient() {
    BasicHttpParams params = new BasicHttpParams();

    // Default connection and socket timeout of 30 seconds.
    String api_http_timeout = "30000";
    HttpConnectionParams.setConnectionTimeout(params, Integer.valueOf(api_http_timeout));
    HttpConnectionParams.setSoTimeout(params, Integer.valueOf(api_http_timeout));

    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, "utf-8");
    HttpProtocolParams.setUseExpectContinue(params, false);

    ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));

    SchemeRegistry schemeRegistry = new SchemeRegistry();
    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
    sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

    // SingleClientConnManager keeps one connection, so a client built here serves one request at a
    // time.
    SingleClientConnManager clientConnectionManager = new SingleClientConnManager(params, schemeRegistry);
    return new DefaultHttpClient(clientConnectionManager, params);
  }  
  
}
