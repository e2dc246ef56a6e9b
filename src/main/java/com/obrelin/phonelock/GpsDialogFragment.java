package com.obrelin.phonelock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.e;

public class GpsDialogFragment extends e {
  Context context;
  boolean resumed = true;
  boolean dismissPending = false;

  static GpsDialogFragment newInstance(Context context, int dialogNumber) {
    final Bundle bundle = new Bundle();
    bundle.putInt("dialogType", dialogNumber);
    GpsDialogFragment gps = new GpsDialogFragment();
    gps.context = context;
    gps.g(bundle);

    return gps;
  }

  /**
   * Records the dismiss request but acts on it only while resumed; otherwise r() acts on it at the
   * next resume.
   */
  @Override
  public void a() {
    this.dismissPending = true;
    if (this.resumed) {
      super.a();
    }
  }

  @Override
  public Dialog c(Bundle savedInstanceState) {
    // Only dialogType 7 builds the GPS prompt; any other value falls through to the superclass.
    switch (this.i().getInt("dialogType")) {
      case 7:
        AlertDialog.Builder builder = new AlertDialog.Builder(this.k());
        builder.setMessage(this.a(R.string.gps_disabled_error));
        // Not cancelable, so the prompt closes only through its Yes or No button.
        builder.setCancelable(false);
        builder.setPositiveButton(this.a(R.string.yes), new OpenLocationSettingsListener(this));
        builder.setNegativeButton(this.a(R.string.no), new DismissDialogListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    return super.c(savedInstanceState);
  }

  @Override
  public void r() {
    super.r();
    this.resumed = true;
    if (this.dismissPending) {
      this.a();
    }
  }

  @Override
  public void s() {
    super.s();
    this.resumed = false;
  }
}
