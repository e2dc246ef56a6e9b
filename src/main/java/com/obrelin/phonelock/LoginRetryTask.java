/*
 * Runnable that retries the license server-time check, passing the service together with its
 * application context.
 */
package com.obrelin.phonelock;

import com.obrelin.votgloginlibrary.LicensePreferences;

class LoginRetryTask implements Runnable {
  final PhoneLockService service;

  LoginRetryTask(PhoneLockService service) {
    this.service = service;
  }

  @Override
  public void run() {
    LicensePreferences.checkServerTime(service, service.getApplicationContext());
  }

}
