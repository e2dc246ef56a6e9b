/*
 * Reacts to two preference keys: the lock on/off switch and the license-expired flag.
 */
package com.obrelin.phonelock;

import android.content.SharedPreferences;

class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  final PhoneLockService service;

  PrefsChangeListener(PhoneLockService service) {
    this.service = service;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    if (key.equals("pl_on_off_pref")) {
      // The repeating alarm is set up on every change of the switch, and the service is also torn
      // down when the switch is now off; a missing value counts as on.
      service.setupRepeatingAlarm();
      if (!prefs.getBoolean("pl_on_off_pref", true)) {
        service.tearDown();
      }
    }
    else if (key.equals("LICENSE_EXPIRED")) {
      boolean expired = prefs.getBoolean("LICENSE_EXPIRED", false);
      if (true == expired) {
        // On expiry, call handling is ended before the phone is unblocked.
        service.onCallEnded();
        service.unblockPhone();
      }
    }
  }

}
