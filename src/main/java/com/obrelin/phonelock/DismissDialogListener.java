/*
 * Dialog button handler that dismisses the clicked dialog; it serves as the negative button of the
 * GPS-disabled prompt.
 */
package com.obrelin.phonelock;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
  final GpsDialogFragment fragment;

  DismissDialogListener(GpsDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
