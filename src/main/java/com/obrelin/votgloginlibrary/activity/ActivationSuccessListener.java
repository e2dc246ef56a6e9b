/*
 * Handles the OK button of the registration-success dialog. It dismisses the dialog, reports
 * RESULT_OK to the caller of the registration activity and closes that activity.
 */
package com.obrelin.votgloginlibrary.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Activation Success Dialog Listener.
 *
 */
class ActivationSuccessListener implements DialogInterface.OnClickListener {

	final RegistrationResultDialog registrationResult;

	ActivationSuccessListener(RegistrationResultDialog registrationResult) {
		this.registrationResult = registrationResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.e("VOTG", "RegistrationActivity ACTIVATION_SUCCESS dialog.onClick");
		dialog.dismiss();
		// The result is set before finish() so the caller receives it.
		this.registrationResult.activity.setResult(Activity.RESULT_OK);
		this.registrationResult.activity.finish();
	}
}
