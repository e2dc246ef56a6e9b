package com.obrelin.phonelock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.obrelin.phonelock.settings.store.SettingsStore;
import com.obrelin.push.PlayServices;
import com.obrelin.push.PushRegistration;
import com.obrelin.push.PushRegistry;
import com.obrelin.votgloginlibrary.license.LicenseAlarmScheduler;
import com.obrelin.votgloginlibrary.license.LicenseChecker;

/**
 * The app's main screen. It closes when the license checker reports an expired license, registers
 * the push id with the server, and asks for GPS when it is off.
 */
public class MainActivity extends FragmentActivity {

  /** Application context, used by ServerRegistrationCallback on the push worker thread. */
  Context app;
  FinishReceiver finishReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    app = getApplicationContext();

    // Without the emergency numbers the numbers screen comes first; it returns here on success.
    if (TextUtils.isEmpty(SettingsStore.load(app).emergencyNumber)) {
      startActivity(new Intent(this, RegisterEmergencyNumbersActivity.class));
      finish();
      return;
    }
    setContentView(R.layout.main_activity);

    finishReceiver = new FinishReceiver(this);
    LocalBroadcastManager.getInstance(app).registerReceiver(finishReceiver,
        new IntentFilter(LicenseChecker.EXPIRED_ACTION));
    LicenseAlarmScheduler.scheduleLicenseCheck(app, true);

    if (PlayServices.checkPlayServices(this)) {
      PushRegistration registration =
          PushRegistry.getRegistrar(app, getString(R.string.push_sender_id));
      if (!registration.isRegistered()) {
        registration.register(new ServerRegistrationCallback(this));
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        && getSupportFragmentManager().findFragmentByTag("gps") == null) {
      GpsDialogFragment.newInstance(this, 7).show(getSupportFragmentManager(), "gps");
    }
  }

  @Override
  protected void onDestroy() {
    if (finishReceiver != null) {
      LocalBroadcastManager.getInstance(app).unregisterReceiver(finishReceiver);
    }
    super.onDestroy();
  }
}
