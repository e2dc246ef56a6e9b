/*
 * OK handler of retry dialog 3, shown after a failed license check. It dismisses that dialog by
 * id, then starts the service and main screen anyway.
 */
package com.obrelin.phonelock.login;

import android.content.DialogInterface;

class RegisterClickListener implements DialogInterface.OnClickListener {
	final VotgLoginActivity2 activity;
	final int dialogId;

	RegisterClickListener(VotgLoginActivity2 activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;

	}

	public void onClick(DialogInterface dialog, int id) {
		activity.dismissDialogOnUi(dialogId);
		activity.resetApp();
	}

}
