/*
 * Runnable that asks PhoneLockService to refresh its call view when run.
 */
package com.obrelin.phonelock;

class CallViewUpdater implements Runnable {
  final PhoneLockService service;

  CallViewUpdater(PhoneLockService service) {
    this.service = service;
  }

  @Override
  public void run() {
    service.refreshCallView();
  }

}
