/*
 * Applies the outcome of submitting the emergency and admin numbers, after hiding the progress
 * indicator. A code of 200 saves the three numbers through SettingsStore, starts MainActivity and
 * finishes this activity. Any other code shows an error dialog: its try-again button resubmits
 * through RetryClickListener, and its cancel button only closes it.
 */
package com.obrelin.phonelock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.obrelin.phonelock.settings.store.SettingsStore;
import com.obrelin.phonelock.settings.model.SettingsData;

class SubmitResultRunnable implements Runnable {
  final RegisterEmergencyNumbersActivity activity;
  final int resultCode;
  final String emergencyNumber;
  final String adminNumber;
  final String admin2Number;

  SubmitResultRunnable(RegisterEmergencyNumbersActivity activity,
                       int resultCode, String emergencyNumber, String adminNumber, String admin2Number) {
    this.activity = activity;
    this.resultCode = resultCode;
    this.emergencyNumber = emergencyNumber;
    this.adminNumber = adminNumber;
    this.admin2Number = admin2Number;
  }

  @Override
  public void run() {
    activity.hideProgress();
    // Any uploader's callback is cleared and the uploader dropped before the result is acted on.
    if (null != activity.uploader) {
      activity.uploader.clearCallback();
      activity.uploader = null;
    }

    // Only exactly 200 counts as success; any other code, including other 2xx codes, takes the
    // error path.
    if (resultCode == 200) {
      SettingsData settings = new SettingsData();
      settings.emergencyNumber = emergencyNumber;
      settings.adminNumber = adminNumber;
      settings.admin2Number = admin2Number;
      SettingsStore.save(activity.getApplicationContext(), settings);

      Intent intent = new Intent(activity, MainActivity.class);
      activity.startActivity(intent);
      activity.finish();
    }
    else {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(R.string.error_string);
      builder.setMessage(R.string.network_connection_error_license_update);
      builder.setPositiveButton(R.string.try_again_string, new RetryClickListener(this));
      // With a null listener, the cancel button only closes the dialog.
      builder.setNegativeButton(R.string.cancel_string, null);

      Dialog retryDialog = builder.create();
      // Neither the back button nor a tap outside can close it, so the user must pick try again or
      // cancel.
      retryDialog.setCancelable(false);
      retryDialog.setCanceledOnTouchOutside(false);
      retryDialog.show();
    }
  }

}
