/*
 * Persists user and license details in the default SharedPreferences of the Context passed to the
 * constructor, and offers static getters that read the same keys back from any SharedPreferences
 * handed to them. The static request builders attach a Basic Authorization header and an
 * X-VOTG-USERAGENT header, and ServerTimeTask builds its request through createGet. Each network
 * method starts a new Thread: checkServerTime runs a ServerTimeTask that answers through a
 * LicenseCallback, while the instance methods pass this object to their task classes.
 */
package com.obrelin.votgloginlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ServerUrls;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

@Deprecated
public class LicensePreferences extends ServerUrls {

	Context context = null;
	LoginListener listener = null;

	public LicensePreferences(Context c) {
		context = c;
	}

	public void setListener(LoginListener l) {
		listener = l;
	}
	
	/**
	 * Writes the contact fields and sets VOTG_LOGGED_IN to true in a single commit, which is what
	 * isLoggedIn later reports.
	 */
	final void storeUserInfo(String firstName, String lastName, String email, String phoneNumber){
		String message = "storeUserInfo()  email: " + email + "  firstName: " + firstName + "  lastName: " + lastName + "  phoneNumber: " + phoneNumber;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit();
		
		e.putString("VOTG_EMAIL", email);
		// VOTG_NAME is the last name alone when firstName is null or empty, otherwise both names
		// joined by a space: ("Ann", "Lee") stores "Ann Lee", ("", "Lee") stores "Lee".
		if (TextUtils.isEmpty(firstName)) {
			e.putString("VOTG_NAME", lastName);
		} else {
			e.putString("VOTG_NAME", firstName + " " + lastName);
		}
		e.putString("VOTG_FIRSTNAME", firstName);
		e.putString("VOTG_LASTNAME", lastName);
		e.putString("VOTG_PHONE", phoneNumber);
		e.putBoolean("VOTG_LOGGED_IN", true);
		e.commit();
	}
	
	void storeLicenseInfo2(AccountInfo info) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit();
		
		// getTokenExpiryDate() must not return null, since getTime() would then throw before
		// anything is committed.
		final long timeofDate = info.getTokenExpiryDate().getTime();
		final String licenseId = info.getToken();
        String message = "in storeLicenseInfo(): UserId = " + info.getRefreshToken() +
			"; LicenceId = " + licenseId + "; ExpiryDate  = " +
			Long.toString(timeofDate) + ": " + formatTime(timeofDate, "MMM dd yyyy HH:mm:ss") +
			"; Last Time LiCENSE CHECKED = " + System.currentTimeMillis();
    	
		e.putString("VOTG_USER_ID", info.getRefreshToken());
		e.putString("VOTG_LICENSE_ID", licenseId);
		e.putLong("VOTG_LICENSE_EXPIRY_DATE", timeofDate);
		
		// The three optional fields are written only when non-empty, so an empty value keeps
		// whatever was stored before instead of clearing it.
		if (!TextUtils.isEmpty(info.deviceId)) {
			e.putString("VOTG_ADMIN_EMAIL", info.deviceId);
		}
		
		if (!TextUtils.isEmpty(info.sessionKey)) {
			// The session key is stored lower-cased, so "ABC" from the account is read back later
			// as "abc".
			e.putString("VOTG_XMPP_ID", info.sessionKey.toLowerCase());
		}
		
		if (!TextUtils.isEmpty(info.sessionSecret)) {
			e.putString("VOTG_XMPP_PASS", info.sessionSecret);
		}
		
		// Stamps the device clock, not the server time, as the moment of this check.
		e.putLong("LAST_TIME_LICENSE_CHECKED", System.currentTimeMillis());
		e.commit();
	}

	public static HttpPost createPost(String url, Context context) {
		HttpPost post = new HttpPost(url);
		try {
			// If building the header throws UnsupportedEncodingException, the stack trace is
			// printed and the request is still returned without an Authorization header, so
			// callers cannot tell from the return value.
			post.setHeader("Authorization", DeviceUtils.basicAuthHeader(BrandInfo.getHttpAuth(context)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		post.setHeader("X-VOTG-USERAGENT", DeviceUtils.getUserAgent(context));
		return post;
	}
	
	/**
	 * Builds a GET with the same two headers and the same failure behaviour as createPost.
	 */
	public static HttpGet createGet(String url, Context context) {
		HttpGet get = new HttpGet(url);
		try {
			get.setHeader("Authorization", DeviceUtils.basicAuthHeader(BrandInfo.getHttpAuth(context)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		get.setHeader("X-VOTG-USERAGENT", DeviceUtils.getUserAgent(context));
		return get;
	}
	
	/**
	 * Returns immediately; the LicenseCallback is invoked later on the new thread, not on the
	 * caller's thread.
	 */
	public static void checkServerTime(LicenseCallback listener, Context ctxt) {
		new Thread(new ServerTimeTask(ctxt, listener)).start();
	}

	/**
	 * Like syncLicense and registerUser, each call starts its own thread, so repeated calls run
	 * concurrently with no ordering between them.
	 */
	public void refreshLicense(String licenseId) {
		new Thread(new GetUserInfoTask(this, licenseId)).start();
	}

	public void syncLicense(boolean deviceOverride) {
		new Thread(new RegisterUserTask(this, deviceOverride)).start();
	}

	public void registerUser(String fullName, String email, String password) {
		new Thread(new RegisterEmailTask(this, fullName, email, password)).start();
	}

	/**
	 * Uses the device's default locale and time zone and returns null if the pattern is rejected
	 * or formatting fails; formatTime(0, "yyyy") gives "1970" where the default zone is UTC.
	 */
	public static String formatTime(long timeEpoch, String timeFormat) {
		String formattedDate = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
			Calendar calendarNow = Calendar.getInstance();
			calendarNow.setTimeInMillis(timeEpoch);
			formattedDate = sdf.format(calendarNow.getTime());
			String message = "in returnTimeFormatted(): formattedDate = " + formattedDate;
		} catch (Exception ex) {
			String message = "in returnTimeFormatted(): Exeption = " + ex.toString();
		}
		return formattedDate;
	}
	
	/**
	 * Reads false until storeUserInfo has committed VOTG_LOGGED_IN.
	 */
	public static boolean isLoggedIn(SharedPreferences sp) {
		return sp.getBoolean("VOTG_LOGGED_IN", false);
	}

	/**
	 * Reads false when LICENSE_EXPIRED has never been stored.
	 */
	public static boolean isLicenseExpired(SharedPreferences sp) {
		return sp.getBoolean("LICENSE_EXPIRED", false);
	}

	/**
	 * These string getters return "" when their key is absent, so test results with
	 * TextUtils.isEmpty rather than against null.
	 */
	public static String getEmail(SharedPreferences sp) {
		return sp.getString("VOTG_EMAIL", "");
	}

	public static String getName(SharedPreferences sp) {
		return sp.getString("VOTG_NAME", "");
	}
	
	public static String getAdminEmail(SharedPreferences sp) {
		return sp.getString("VOTG_ADMIN_EMAIL", "");
	}

	public static String getUserId(SharedPreferences sp) {
		return sp.getString("VOTG_USER_ID", "");
	}

	public static String getLicenseId(SharedPreferences sp) {
		return sp.getString("VOTG_LICENSE_ID", "");
	}

	public static boolean isEmergencyNumberAdded(SharedPreferences sp) {
		String message = "EMERGENCY_NUMBER_ADDED = " + sp.getBoolean("EMERGENCY_NUMBER_ADDED", false);
		return sp.getBoolean("EMERGENCY_NUMBER_ADDED", false);
	}
}
