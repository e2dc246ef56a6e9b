/*
 * Broadcast receiver that finishes the MainActivity it was built with each time it receives a
 * broadcast it is registered for.
 */
package com.obrelin.phonelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
  final MainActivity activity;

  FinishReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.finish();
  }

}
