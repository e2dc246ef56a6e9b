/*
 * Relaunches the app's launcher activity. CLEAR_TOP with SINGLE_TOP brings an existing instance to
 * the front and clears the activities above it, instead of stacking a new copy.
 */
package com.obrelin.votgloginlibrary.license;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

class RestartClickListener implements DialogInterface.OnClickListener {
  final LicenseExpiredDialog dialog;

  RestartClickListener(LicenseExpiredDialog dialog) {
    this.dialog = dialog;
  }
  
  public void onClick(DialogInterface dialogInetrface, int i) {
    Context context = dialog.getActivity().getApplicationContext();
    PackageManager pm = context.getPackageManager();
    String packageName = context.getPackageName();
    Intent intent = pm.getLaunchIntentForPackage(packageName);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    dialog.getActivity().startActivity(intent);
  }
}
