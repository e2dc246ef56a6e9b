/*
 * Handles the Try again button of the registration error dialog by submitting the registration
 * again through the activity that showed the dialog.
 */
package com.obrelin.votgloginlibrary.activity;

import android.content.DialogInterface;

class RetryRegistrationListener implements DialogInterface.OnClickListener {

	final RegistrationResultDialog registrationResult;
	
	RetryRegistrationListener(RegistrationResultDialog registrationResult) {
		this.registrationResult = registrationResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.registrationResult.activity.submitRegistration();
	}
}
