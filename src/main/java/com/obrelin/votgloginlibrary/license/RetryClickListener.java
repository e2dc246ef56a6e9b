/*
 * Runs a new foreground license check when the retry button is tapped, handing LicenseChecker the
 * hosting activity and the still-open alert dialog.
 */
package com.obrelin.votgloginlibrary.license;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final DialogShowListener showListener;
  
  RetryClickListener(DialogShowListener showListener) {
    this.showListener = showListener;
  }
  
  @Override
  public void onClick(View v) {
    new LicenseChecker(showListener.dialog.getActivity(), showListener.alertDialog, false, showListener.dialog.getActivity()).execute();
    
  }
}
