/*
 * Runs when a location wait ends. With no fix it counts consecutive timeouts while blocked; with a
 * fix it updates speed and alerts. Either way, location updates stop afterwards.
 */
package com.obrelin.phonelock;

import com.obrelin.phonelock.command.BlockState;

class LocationTimeoutTask implements Runnable {
  final PhoneLockService service;
  private int timeoutCount;

  LocationTimeoutTask(PhoneLockService service) {
    this.service = service;
    timeoutCount = 0;
  }

  @Override
  public void run() {
    if (null == service.lastLocation) {
      if (PhoneLockService.phoneBlocked) {
        ++timeoutCount;
      } else {
        timeoutCount = 0;
      }
      PhoneLockService.logMessage("Timed out, rescheduling: " + timeoutCount);
      // Unblocks on the second timeout in a row: while blocked the count goes 1, then 2, and the
      // second one unblocks and resets the count to 0.
      if (PhoneLockService.phoneBlocked && timeoutCount > 1) {
        service.unblockPhone();
        timeoutCount = 0;
      }
      service.logSpeedDebug(-1.0f, -1.0f, false, false);
      // Records the current block state with zero coordinates and speed -1.
      service.recordLockEvent(PhoneLockService.phoneBlocked ? BlockState.BLOCKED
              : BlockState.UNBLOCKED, 0.0d, 0.0d, -1.0f);
    } else {
      timeoutCount = 0;
      service.updateSpeedAndAlert();
    }

    service.stopLocationUpdates();
  }

}
