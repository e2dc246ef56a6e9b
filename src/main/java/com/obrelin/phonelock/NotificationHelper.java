/*
 * Posts a notification with a custom layout, but only when the app is built debuggable; otherwise
 * it posts nothing. Tapping the notification opens the home screen.
 */
package com.obrelin.phonelock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class NotificationHelper {

  // Standard notification
  public static void showNotification(Context context,
                                      String title, String message) {
    // This FLAG_DEBUGGABLE gate decides everything: without the flag, the method returns without
    // touching the notification manager.
    if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      Intent returnToPhoneIntent = new Intent(Intent.ACTION_MAIN);
      returnToPhoneIntent.addCategory(Intent.CATEGORY_HOME);
      // Request code 0 and flags 0 make every notification share one PendingIntent for the same
      // home intent.
      PendingIntent contentIntent =
          PendingIntent.getActivity(context, 0, returnToPhoneIntent, 0);

      Class cls = NotificationHelper.class;
      String n_Tag = cls.getSimpleName();
      NotificationCompat.Builder mBuilder =
          new NotificationCompat.Builder(context)
              .setSmallIcon(context.getApplicationInfo().icon)
              .setContentTitle(title)
              .setContentText(message);
      // setWhen(0L) sets the timestamp to the epoch rather than to now.
      mBuilder.setContentIntent(contentIntent).setWhen(0L);

      RemoteViews contentView =
          new RemoteViews(context.getPackageName(), R.layout.custom_notification);
      contentView.setImageViewResource(R.id.notification_image, R.drawable.icon_pb);
      contentView.setTextViewText(R.id.notification_title, title);
      // The text line repeats the title in brackets with no space: title Speed and message high
      // give "[Speed]high".
      contentView.setTextViewText(R.id.notification_text, "[" + title + "]" + message);
      NotificationManager mNotificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // getNotification is the older name for build. The custom RemoteViews then replaces the
      // standard content view built from the title and message.
      Notification cnotification = mBuilder.getNotification();
      cnotification.contentView = contentView;
      // The id is the low 32 bits of the current time in milliseconds, so each call normally posts
      // a separate notification instead of replacing an earlier one.
      int id = (int) System.currentTimeMillis();
      mNotificationManager.notify(id, cnotification);
    }
  }
}
