/*
 * Runs one SMS command on the service and catches any exception, so a bad message is logged
 * instead of escaping the runnable.
 */
package com.obrelin.phonelock;

class SmsCommandTask implements Runnable {
  final PhoneLockService service;
  final String message;

  SmsCommandTask(PhoneLockService service, String message) {
    this.service = service;
    this.message = message;
  }

  @Override
  public void run() {
    try {
      service.handleSmsCommand(message);
    } catch (Exception e) {
      PhoneLockService.logMessage("Exception HandleVotgTagSmsMessage" + e.toString());
    }
  }

}
