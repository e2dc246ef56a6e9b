/*
 * Maps license-check outcomes to actions on the no-device-check login fragment. A valid license
 * finishes the activity, and each failure outcome shows a dialog chosen by numeric id. The
 * finished outcome hides the progress indicator.
 */
package com.obrelin.login.ui;

import com.obrelin.account.request.LicenseCallback;
import com.obrelin.dialogs.LoginDialogs;

class ForgotPasswordListener implements LicenseCallback {
	
	final UserLoginNoDeviceCheckFragment fragment;
	
	ForgotPasswordListener(UserLoginNoDeviceCheckFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onLicenseValid() {
        fragment.getActivity().finish();
	}

	@Override
	public void onLicenseError(Exception e) {
        // onLicenseError and onLicenseForbidden both use dialog id 303.
        fragment.showDialog(LoginDialogs.class, 303);
	}

	@Override
	public void onLicenseExpired() {
        fragment.showDialog(LoginDialogs.class, 302);
	}
	@Override
	public void onLicenseFinished() {
        fragment.hideProgress();
	}
	@Override
	public void onLicenseForbidden() {
        fragment.showDialog(LoginDialogs.class, 303);
	}

	@Override
	public void onLicenseNotFound() {
    	fragment.showDialog(LoginDialogs.class, 304);
	}
}
