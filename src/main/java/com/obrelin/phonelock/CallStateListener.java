/*
 * Forwards each telephony call-state change to PhoneLockService.handleCallState, passing only the
 * state and dropping the incoming number.
 */
package com.obrelin.phonelock;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {
  final PhoneLockService service;

  CallStateListener(PhoneLockService service) {
    this.service = service;
  }

  @Override
  public void onCallStateChanged(int state, String incomingNumber) {
    service.handleCallState(state);
  }

}
