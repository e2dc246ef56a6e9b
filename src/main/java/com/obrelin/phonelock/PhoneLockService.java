package com.obrelin.phonelock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrelin.phonelock.command.BlockState;
import com.obrelin.phonelock.command.request.SendCommandTask;
import com.obrelin.phonelock.settings.store.SettingsStore;
import com.obrelin.votgloginlibrary.LicenseCallback;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.LoginStatus;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

/**
 * Blocks the phone while driving: every alarm takes one location fix; above the alert speed
 * calls are covered by an overlay, and the phone unblocks again when it slows down or has no fix.
 * Administrators switch it on and off by SMS ("VOTG ON", "VOTG OFF").
 */
public class PhoneLockService extends Service implements LocationListener, LicenseCallback {

  static final String TAG = PhoneLockService.class.getSimpleName();
  static final long CHECK_INTERVAL = 60 * 1000;
  static final long LOCATION_TIMEOUT = 30 * 1000;
  static final long UNLOCK_DELAY = 60 * 1000;
  static final long RETRY_DELAY = 5 * 60 * 1000;
  static final long CALL_VIEW_REFRESH = 1000;

  static boolean phoneBlocked = false;
  static boolean gpsWarningPending = false;

  SharedPreferences prefs;
  Location lastLocation;
  boolean callInProgress = false;
  View callView;

  final Handler handler = new Handler();
  private LocationTimeoutTask locationTimeoutTask;
  private UnlockCheckTask unlockCheckTask;
  private CallViewUpdater callViewUpdater;
  private PhoneStateListener callStateListener;
  private PrefsChangeListener prefsChangeListener;

  private final BroadcastReceiver smsReceiver = new SmsReceiver(this);

  @Override
  public void onCreate() {
    super.onCreate();
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    locationTimeoutTask = new LocationTimeoutTask(this);
    unlockCheckTask = new UnlockCheckTask(this);
    callViewUpdater = new CallViewUpdater(this);

    prefsChangeListener = new PrefsChangeListener(this);
    prefs.registerOnSharedPreferenceChangeListener(prefsChangeListener);
    callStateListener = new CallStateListener(this);
    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
        .listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));

    setupRepeatingAlarm();
    LicensePreferences.checkServerTime(this, getApplicationContext());
  }

  /**
   * Each start (the first one and every alarm) takes a location fix; LocationTimeoutTask then
   * decides on the fix, or on its absence.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (prefs.getBoolean("pl_on_off_pref", true)) {
      LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
      if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        prefs.edit().putBoolean("gps_warning_sent", false).commit();
      } else if (!gpsWarningPending && !prefs.getBoolean("gps_warning_sent", false)) {
        gpsWarningPending = true;
        new Thread(new GpsWarningTask(this)).start();
      }
      handler.removeCallbacks(locationTimeoutTask);
      lastLocation = null;
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
      handler.postDelayed(locationTimeoutTask, LOCATION_TIMEOUT);
    }
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    tearDown();
    prefs.unregisterOnSharedPreferenceChangeListener(prefsChangeListener);
    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
        .listen(callStateListener, PhoneStateListener.LISTEN_NONE);
    unregisterReceiver(smsReceiver);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * The repeating alarm restarts this service every CHECK_INTERVAL while the switch is on.
   */
  void setupRepeatingAlarm() {
    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    PendingIntent pendingIntent =
        PendingIntent.getService(this, 0, new Intent(this, PhoneLockService.class), 0);
    alarmManager.cancel(pendingIntent);
    if (prefs.getBoolean("pl_on_off_pref", true)) {
      alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
          SystemClock.elapsedRealtime() + CHECK_INTERVAL, CHECK_INTERVAL, pendingIntent);
    }
  }

  /**
   * Stops the location fix, ends call handling and unblocks the phone.
   */
  void tearDown() {
    handler.removeCallbacks(locationTimeoutTask);
    stopLocationUpdates();
    onCallEnded();
    unblockPhone();
  }

  @Override
  public void onLocationChanged(Location location) {
    lastLocation = location;
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onProviderDisabled(String provider) {
  }

  void stopLocationUpdates() {
    ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
  }

  /**
   * Blocks above the alert speed (km/h) while the license is valid; at or below it the phone
   * unblocks after UNLOCK_DELAY unless the speed rises again first.
   */
  void updateSpeedAndAlert() {
    float speed = lastLocation.getSpeed() * 3.6f;
    float alertSpeed = SettingsStore.load(this).getAlertSpeed();
    boolean overSpeed = alertSpeed >= 0 && speed > alertSpeed
        && !LicensePreferences.isLicenseExpired(prefs);
    logSpeedDebug(speed, alertSpeed, lastLocation.hasSpeed(), overSpeed);
    if (overSpeed) {
      handler.removeCallbacks(unlockCheckTask);
      if (!phoneBlocked) {
        phoneBlocked = true;
        logMessage("Phone blocked at " + speed + " km/h");
      }
    } else if (phoneBlocked) {
      handler.removeCallbacks(unlockCheckTask);
      handler.postDelayed(unlockCheckTask, UNLOCK_DELAY);
    }
    recordLockEvent(phoneBlocked ? BlockState.BLOCKED : BlockState.UNBLOCKED,
        lastLocation.getLatitude(), lastLocation.getLongitude(), speed);
  }

  void unblockPhone() {
    handler.removeCallbacks(unlockCheckTask);
    if (phoneBlocked) {
      phoneBlocked = false;
      logMessage("Phone unblocked");
    }
  }

  /**
   * Posts the event to the server's phone-blocker log on a worker thread.
   */
  void recordLockEvent(BlockState state, double latitude, double longitude, float speed) {
    String license = LicensePreferences.getLicenseId(prefs);
    if (!TextUtils.isEmpty(license)) {
      new Thread(new LockEventTask(this, license, state, latitude, longitude, speed)).start();
    }
  }

  /**
   * While blocked, any call gets the overlay; the idle state ends call handling.
   */
  void handleCallState(int state) {
    if (state == TelephonyManager.CALL_STATE_IDLE) {
      onCallEnded();
    } else if (phoneBlocked && !callInProgress) {
      callInProgress = true;
      TextView view = new TextView(this);
      view.setText(R.string.phone_blocked_call);
      view.setBackgroundColor(Color.BLACK);
      view.setTextColor(Color.WHITE);
      callView = view;
      WindowManager.LayoutParams params = new WindowManager.LayoutParams(
          WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
          Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
              : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
          0, PixelFormat.OPAQUE);
      ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(callView, params);
      refreshCallView();
    }
  }

  /**
   * Keeps the status bar closed while the overlay is up.
   */
  void refreshCallView() {
    if (callInProgress) {
      StatusBarHelper.collapseStatusBar(this);
      handler.postDelayed(callViewUpdater, CALL_VIEW_REFRESH);
    }
  }

  void onCallEnded() {
    handler.removeCallbacks(callViewUpdater);
    if (callInProgress) {
      new CallViewRemover(this).run();
    }
  }

  /**
   * Runs on SmsCommandTask's thread: "VOTG ON" and "VOTG OFF" set the on/off switch; the result
   * goes back to the server.
   */
  void handleSmsCommand(String message) {
    String text = message.trim().toUpperCase();
    if (!text.startsWith("VOTG ")) {
      return;
    }
    String command = text.substring(5).trim();
    String status = "OK";
    if (command.equals("ON") || command.equals("OFF")) {
      prefs.edit().putBoolean("pl_on_off_pref", command.equals("ON")).commit();
    } else {
      status = "UNKNOWN";
    }
    new SendCommandTask(getApplicationContext(), null, LicensePreferences.getLicenseId(prefs),
        command, status).run();
  }

  /**
   * The server time check of onCreate; a failed check is retried after RETRY_DELAY.
   */
  @Override
  public void onResult(LoginStatus result, long serverTime) {
    if (result == LoginStatus.LOGIN_SUCCESS) {
      DeviceUtils.saveServerTime(getApplicationContext(), serverTime);
    } else {
      handler.postDelayed(new LoginRetryTask(this), RETRY_DELAY);
    }
  }

  void logSpeedDebug(float speed, float alertSpeed, boolean hasSpeed, boolean overSpeed) {
    NotificationHelper.showNotification(this, "Speed",
        speed + " km/h, alert " + alertSpeed + ", has speed " + hasSpeed + ", over " + overSpeed);
  }

  static void logMessage(String message) {
    Log.d(TAG, message);
  }
}
