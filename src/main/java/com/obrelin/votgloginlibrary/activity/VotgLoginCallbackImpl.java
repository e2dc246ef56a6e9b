package com.obrelin.votgloginlibrary.activity;

import com.obrelin.votgloginlibrary.activity.presenter.ActivityCallback;

/**
 * Passes the page's calls on to the activity.
 */
class VotgLoginCallbackImpl implements ActivityCallback {

	final VotgLoginActivity activity;
	
	VotgLoginCallbackImpl(final VotgLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showWebView() {
		activity.showWebView();
	}
}
