/*
 * Schedules and cancels the repeating alarm that delivers broadcasts to AlarmLicenseChecker. Both
 * methods build the same intent with request code 1, so the PendingIntent made in one matches the
 * one made in the other. Scheduling cancels any earlier alarm before setting a new one, so
 * repeated calls leave a single alarm.
 */
package com.obrelin.votgloginlibrary.license;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.format.DateUtils;

import java.util.Calendar;

import com.obrelin.activity.info.BrandInfo;

public class LicenseAlarmScheduler {
  public static void cancelLicenseCheck(Context target) {
    Context appContext = target.getApplicationContext();
    AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(appContext, AlarmLicenseChecker.class);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    int status = PendingIntent.FLAG_CANCEL_CURRENT;
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
        appContext,
        1,
        intent,
        status);
    // Removes whatever alarm is registered for this receiver intent; unlike scheduling, this does
    // not check whether the brand uses licensing.
    alarmManager.cancel(pendingIntent);
  }

  @SuppressLint("InlinedApi")
  public static void scheduleLicenseCheck(Context target, boolean testing) {
    if (BrandInfo.usesLicense(target)) {
      Context appContext = target.getApplicationContext();
      AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
           boolean isDebug = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
          
      String receiver = LicenseAlarmScheduler.class.getSimpleName();
      Intent intent = new Intent(appContext, AlarmLicenseChecker.class);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      int status = PendingIntent.FLAG_CANCEL_CURRENT;
      PendingIntent pendingIntent = PendingIntent.getBroadcast(
          appContext,
          1,
          intent,
          status);
      
      alarmManager.cancel(pendingIntent);
      
      Calendar calendar = Calendar.getInstance();
     
      
      if (isDebug) {
      }
      
      // Only the first trigger depends on testing. With testing true, the first check fires 10
      // seconds from now; otherwise it fires one day from now. After that, every repeat is one day
      // apart.
      long interval = testing ? 10 * DateUtils.SECOND_IN_MILLIS : DateUtils.DAY_IN_MILLIS;
      // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm is due.
      alarmManager.setRepeating(
          AlarmManager.RTC_WAKEUP,
          calendar.getTimeInMillis() + interval,
          DateUtils.DAY_IN_MILLIS,
          pendingIntent);
    }
  }
}
