/*
 * Positive-button handler for the GPS prompt: it dismisses the dialog, then opens the system
 * location source settings through the fragment.
 */
package com.obrelin.phonelock;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
  final GpsDialogFragment fragment;

  OpenLocationSettingsListener(GpsDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    // The NEW_TASK flag starts the settings screen in its own task.
    gpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    fragment.startActivity(gpsIntent);
  }

}
