package com.obrelin.votgloginlibrary.activity;

import com.obrelin.votgloginlibrary.activity.presenter.ActivityCallback;

/**
 * ActivityCallback declares no methods, so this class only holds the activity.
 */
class VotgLoginCallbackImpl implements ActivityCallback {

	final VotgLoginActivity activity;
	
	VotgLoginCallbackImpl(final VotgLoginActivity activity) {
		this.activity = activity;
	}
}
