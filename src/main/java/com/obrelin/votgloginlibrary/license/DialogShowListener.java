/*
 * Wires the license-expired dialog's negative button once the dialog is shown, swapping its
 * handler for one that retries the license check.
 */
package com.obrelin.votgloginlibrary.license;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class DialogShowListener implements DialogInterface.OnShowListener {
  final LicenseExpiredDialog dialog;
  
  final AlertDialog alertDialog;

  DialogShowListener(LicenseExpiredDialog dialog, AlertDialog alertDialog) {
    this.dialog = dialog;
    this.alertDialog = alertDialog;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // AlertDialog buttons exist only after the dialog is shown, which is why this runs in onShow
    // rather than at build time.
    Button retryButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    retryButton.setOnClickListener(new RetryClickListener(this));
  }
}
