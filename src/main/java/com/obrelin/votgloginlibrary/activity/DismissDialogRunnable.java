/*
 * Wraps a dismissDialog call for the stored dialog id so that it can be handed over as a Runnable
 * and run later.
 */
package com.obrelin.votgloginlibrary.activity;

class DismissDialogRunnable implements Runnable {
	final VotgLoginActivity activity;
	final int dialogId;
	
	DismissDialogRunnable(final VotgLoginActivity activity, final int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}
	
	@Override
	public void run() {
		this.activity.dismissDialog(dialogId);
	}

}
