package com.obrelin.votgloginlibrary.license;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.Strings;

/**
 * Shown while the license is expired. LicenseExpiredDialog offers Exit and Try again; a renewed
 * license sets RESULT_OK and finishes this activity (LicenseChecker).
 */
public class LicenseExpiredActivity extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layouts.license_expired);
    if (savedInstanceState == null) {
      LicenseExpiredDialog.showForActivity(Strings.app_name, this);
    }
  }
}
