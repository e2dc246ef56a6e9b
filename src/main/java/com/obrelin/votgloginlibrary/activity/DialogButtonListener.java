/*
 * Forwards a button click on a dialog to the activity, tagged with the dialog id given at
 * construction; which button was pressed is not passed on.
 */
package com.obrelin.votgloginlibrary.activity;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
	final VotgLoginActivity activity;
	final int dialogId;

	DialogButtonListener (final VotgLoginActivity activity, final int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.onDialogButtonClicked(dialogId);
	}
}
