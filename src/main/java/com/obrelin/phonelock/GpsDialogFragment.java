/*
 * For dialog type 7, shows a non-cancelable prompt saying GPS is off: yes opens location settings
 * and no dismisses it. newInstance stores the type in the arguments bundle, and onCreateDialog
 * reads it back from there. Dismiss requests are deferred while paused: onPause clears resumed,
 * dismiss sets dismissPending, and onResume replays the pending dismiss.
 */
package com.obrelin.phonelock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class GpsDialogFragment extends DialogFragment {
  Context context;
  /**
   * Starts true, so a dismiss that arrives before the first onResume takes effect at once.
   */
  boolean resumed = true;
  boolean dismissPending = false;

  static GpsDialogFragment newInstance(Context context, int dialogType) {
    final Bundle bundle = new Bundle();
    bundle.putInt("dialogType", dialogType);
    GpsDialogFragment gps = new GpsDialogFragment();
    gps.context = context;
    gps.setArguments(bundle);

    return gps;
  }

  /**
   * Records the dismiss request but acts on it only while resumed; otherwise onResume() acts on it at the
   * next resume.
   */
  @Override
  public void dismiss() {
    this.dismissPending = true;
    if (this.resumed) {
      super.dismiss();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Any type other than 7 falls through to the default DialogFragment dialog.
    switch (this.getArguments().getInt("dialogType")) {
      case 7:
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(this.getText(R.string.gps_disabled_error));
        builder.setCancelable(false);
        builder.setPositiveButton(this.getText(R.string.yes), new OpenLocationSettingsListener(this));
        builder.setNegativeButton(this.getText(R.string.no), new DismissDialogListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    this.resumed = true;
    if (this.dismissPending) {
      this.dismiss();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    this.resumed = false;
  }
}
