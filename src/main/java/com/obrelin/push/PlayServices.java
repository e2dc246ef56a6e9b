/*
 * Checks whether Google Play services can be used on this device. When they cannot, it either
 * shows the library's recovery dialog or finishes the activity.
 */
package com.obrelin.push;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;

public class PlayServices {

	private final static String TAG = PlayServices.class.getSimpleName();

	public static boolean checkPlayServices(Activity activity) {
			final int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
			// 0 means Play Services are available
			if (code != 0) {
				// Recoverable problems get the library's error dialog with 9000 passed as the
				// request code; anything else ends the activity.
				if (GooglePlayServicesUtil.isUserRecoverableError(code)) {
					GooglePlayServicesUtil.getErrorDialog(code, activity, 9000).show();
				} else {
					Log.e(TAG, "This device is not supported.");
					activity.finish();
				}
				// Both failure paths return false, and only a result code of 0 returns true.
				return false;
			}
		return true;
	}

}
