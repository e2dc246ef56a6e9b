/*
 * Wraps a showDialog call for the stored dialog id so that it can be handed over as a Runnable and
 * run later.
 */
package com.obrelin.votgloginlibrary.activity;

class ShowDialogRunnable implements Runnable {
	final VotgLoginActivity activity;
	final int dialogId;
	
	ShowDialogRunnable(final VotgLoginActivity activity, final int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}
	
	@Override
	public void run() {
		this.activity.showDialog(dialogId);
	}

}
