/*
 * Runnable that clears the service's callInProgress flag, then removes the service's callView from
 * the window manager at once instead of on a later layout pass.
 */
package com.obrelin.phonelock;

import android.app.Service;
import android.view.WindowManager;

class CallViewRemover implements Runnable {
  final PhoneLockService service;

  CallViewRemover(PhoneLockService service) {
    this.service = service;
  }

  @Override
  public void run() {
    service.callInProgress = false;
    ((WindowManager) service.getSystemService(Service.WINDOW_SERVICE)).removeViewImmediate(
      service.callView);
  }

}
