/*
 * Posts a notification with the given message under the app name. Tapping it broadcasts to
 * AlarmLicenseChecker, which may start a license check. Notification id 1 is always used, so each
 * call replaces the previous notification.
 */
package com.obrelin.votgloginlibrary.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.obrelin.votgloginlibrary.Drawables;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.license.AlarmLicenseChecker;

public class ExpiryNotifier {

  @SuppressWarnings("deprecation")
  public static void showExpiryNotification(final Context context, final String message) {
    Context ctx = context.getApplicationContext();

    int icon = Drawables.icon;
    // Falls back to the Drawables.icon resource when the package's own icon cannot be read.
    try {
      String packageName = ctx.getPackageName();
      ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      icon = applicationInfo.icon;
    } catch (PackageManager.NameNotFoundException e) {
    }
    
    final CharSequence contentTitle = ctx.getString(Strings.app_name);
    final NotificationManager nsMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    final long when = System.currentTimeMillis();
    
    PendingIntent contentIntent;
    
    // Tapping the notification runs the license check receiver
    Intent notificationIntent = new Intent(context, AlarmLicenseChecker.class);
    // Request code 0 keeps this PendingIntent apart from the alarm's, which uses request code 1.
    contentIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, 0);
    
    NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
    builder.setSmallIcon(icon);
    builder.setContentTitle(contentTitle);
    builder.setContentText(message);
    builder.setWhen(when);
    builder.setContentIntent(contentIntent);
     
    // getNotification is the deprecated build call, hence the warning suppression on the method.
    Notification notification = builder.getNotification();
    String s = "Expiry Notification Message " + message ;
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
    // Auto-cancel removes the notification when it is tapped, and the ongoing flag stops the user
    // from clearing it away.
    notification.flags |= Notification.FLAG_ONGOING_EVENT;
    nsMgr.notify(1, notification);
  }
}
