package com.obrelin.phonelock.login;

import android.content.DialogInterface;

/**
 * OK on dialog 1 only dismisses it; the login page stays loaded.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final VotgLoginActivity2 activity;
	final int dialogId;

	DismissClickListener(VotgLoginActivity2 activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	public void onClick(DialogInterface dialog, int id) {
		activity.dismissDialogOnUi(dialogId);
	}

}
