package com.obrelin.phonelock.login;

import android.content.DialogInterface;

/**
 * OK on dialog 1 only dismisses it; the login page stays loaded.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
	final VotgLoginActivity2 activity;
	final int requestCode;

	RetryClickListener(VotgLoginActivity2 activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public void onClick(DialogInterface dialog, int id) {
		activity.dismissDialogOnUi(requestCode);
	}

}
