/*
 * Runnable that asks PhoneLockService to unblock the phone when it runs.
 */
package com.obrelin.phonelock;

class UnlockCheckTask implements Runnable {
  final PhoneLockService service;

  UnlockCheckTask(PhoneLockService service) {
    this.service = service;
  }

  @Override
  public void run() {
    service.unblockPhone();
  }

}
