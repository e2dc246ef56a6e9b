/*
 * Handles the dialog's exit button by finishing the hosting activity. When built with the
 * device-not-registered flag, it also runs the package manager's clear command on the app's own
 * package, which wipes its data.
 */
package com.obrelin.votgloginlibrary.license;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
  final LicenseExpiredDialog dialog;
  final boolean licenseExpired;
  ExitClickListener(LicenseExpiredDialog dialog, boolean licenseExpired) {
    this.dialog = dialog;
    this.licenseExpired = licenseExpired;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialog.getActivity().finish();
    if (licenseExpired) {
    try {
      String cmd = "pm clear " + dialog.getActivity().getApplicationContext().getPackageName();
      Runtime.getRuntime().exec(cmd);
    } catch (Exception e) {
      e.printStackTrace();
    }
    }
    
  }
}
