/*
 * Receives the scheduled license alarm broadcast and first zeroes the stored server time on every
 * delivery. Then, only for brands that use licensing and whose license is not already flagged
 * expired in the default preferences, it starts a background license check with the application
 * context.
 */
package com.obrelin.votgloginlibrary.license;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

public class AlarmLicenseChecker extends BroadcastReceiver {

  @Override
  public void onReceive(Context cntxt, Intent intnt) {
    DeviceUtils.clearServerTime(cntxt);
    if (BrandInfo.usesLicense(cntxt)) {
      Context applicationContext = cntxt.getApplicationContext();
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cntxt);
      // A missing flag counts as not expired, so the first alarm still runs a check.
      boolean licenseExpired = sp.getBoolean("LICENSE_EXPIRED", false);
      Log.e("AlarmLicenseChecker","in onReceive(): licenseExpired = " + licenseExpired);
      if (!licenseExpired) {
        new LicenseChecker(applicationContext, null, true, null).execute();
      }
    }
  }
}
