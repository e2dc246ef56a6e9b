package com.obrelin.phonelock.login;

import android.content.DialogInterface;

/**
 * OK on dialog 3 dismisses it, then resets the app into the main screen.
 */
class RegisterClickListener implements DialogInterface.OnClickListener {
	final VotgLoginActivity2 activity;
	final int requestCode;

	RegisterClickListener(VotgLoginActivity2 activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;

	}

	public void onClick(DialogInterface dialog, int id) {
		activity.dismissDialogOnUi(requestCode);
		activity.resetApp();
	}

}
