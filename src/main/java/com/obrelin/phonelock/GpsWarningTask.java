/*
 * When a license id is stored, sends a GPS-off admin event and records under gps_warning_sent
 * whether the warning counts as sent. It clears PhoneLockService.gpsWarningPending at the end
 * whether or not a license exists, so the flag never stays set after a run.
 */
package com.obrelin.phonelock;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.text.TextUtils;

import com.obrelin.phonelock.command.AdminEmailNotifier;
import com.obrelin.phonelock.command.LockEvent;
import com.obrelin.votgloginlibrary.LicensePreferences;

class GpsWarningTask implements Runnable {
  final PhoneLockService service;

  GpsWarningTask(PhoneLockService service) {
    this.service = service;
  }

  @Override
  public void run() {
    boolean warningSent = false;

    String license = LicensePreferences.getLicenseId(service.prefs);
    if (!TextUtils.isEmpty(license)) {
      warningSent =
        AdminEmailNotifier.sendAdminEvent(service.getApplicationContext(), license, LockEvent.GPS_OFF);
      LocationManager locationManager =
        (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
      // If GPS is back on, the warning is stored as not sent even when the event went out.
      if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        warningSent = false;
      }

      SharedPreferences.Editor editor = service.prefs.edit();
      editor.putBoolean("gps_warning_sent", warningSent);
      // commit writes synchronously and returns only after the value is stored.
      editor.commit();
    }
    PhoneLockService.gpsWarningPending = false;
  }

}
