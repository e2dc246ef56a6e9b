package com.obrelin.phonelock;

import android.content.Context;

import java.lang.reflect.Method;

public class StatusBarHelper {
  public static void collapseStatusBar(Context context) {
    try {

      Object statusBarService = context.getSystemService("statusbar");
      Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

      Method showStatusBar = null;

      // Tries collapse first, then collapsePanels, since the method name differs between platform
      // versions.
      try {
        showStatusBar = statusbarManager.getMethod("collapse") ;
      } catch (NoSuchMethodException nsme) {}

      if ( showStatusBar == null ) {
        try {
          showStatusBar = statusbarManager.getMethod("collapsePanels");
        } catch (NoSuchMethodException nsme) {}
      }

      // If neither method exists, nothing happens; any other failure is ignored as well.
      if ( showStatusBar != null ) {
        showStatusBar.setAccessible(true);
        showStatusBar.invoke(statusBarService);
      }
    } catch(Exception ignored) { }
  }
}
