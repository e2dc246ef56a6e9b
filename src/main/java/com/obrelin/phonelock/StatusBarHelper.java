/*
 * Tries to collapse the notification shade through the hidden StatusBarManager via reflection,
 * calling collapse if it exists and collapsePanels otherwise.
 */
package com.obrelin.phonelock;

import android.content.Context;

import java.lang.reflect.Method;

public class StatusBarHelper {
  public static void collapseStatusBar(Context context) {
    try {

      Object statusBarService = context.getSystemService("statusbar");
      Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

      Method collapseMethod = null;

      try {
        collapseMethod = statusbarManager.getMethod("collapse") ;
      } catch (NoSuchMethodException nsme) {}

      if ( collapseMethod == null ) {
        try {
          collapseMethod = statusbarManager.getMethod("collapsePanels");
        } catch (NoSuchMethodException nsme) {}
      }

      // If neither method exists, nothing happens; any other reflection or invocation error is
      // swallowed by the outer catch.
      if ( collapseMethod != null ) {
        collapseMethod.setAccessible(true);
        collapseMethod.invoke(statusBarService);
      }
    } catch(Exception ignored) { }
  }
}
