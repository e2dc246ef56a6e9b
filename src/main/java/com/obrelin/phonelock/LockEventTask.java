package com.obrelin.phonelock;

import com.obrelin.phonelock.command.AdminEmailNotifier;
import com.obrelin.phonelock.command.BlockState;

class LockEventTask implements Runnable {
  final PhoneLockService service;
  final String license;
  final BlockState state;
  final double latitude;
  final double longitude;
  final float speed;

  LockEventTask(PhoneLockService service, String license, BlockState state, double latitude,
                double longitude, float speed) {
    this.service = service;
    this.license = license;
    this.state = state;
    this.latitude = latitude;
    this.longitude = longitude;
    this.speed = speed;
  }

  @Override
  public void run() {
    AdminEmailNotifier.sendLockEvent(service.getApplicationContext(), license, state.name(),
        latitude, longitude, speed);
  }

}
