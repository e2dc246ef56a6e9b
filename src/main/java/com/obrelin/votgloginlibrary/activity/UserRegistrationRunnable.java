/*
 * Acts on the result of a registration check. On LOGIN_SUCCESS the activity sets up its login
 * manager; any other status calls the page's newUserRegistration() JavaScript function.
 */
package com.obrelin.votgloginlibrary.activity;

import com.obrelin.votgloginlibrary.LoginStatus;

class UserRegistrationRunnable implements Runnable {

	final VotgLoginActivity activity;
	final LoginStatus result;
	
	UserRegistrationRunnable(final VotgLoginActivity activity, final LoginStatus result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void run() {
		if (LoginStatus.LOGIN_SUCCESS == this.result) {
			this.activity.initLoginManager();
		}
		else {
			this.activity.webView.loadUrl("javascript:newUserRegistration()");
		}
	}

}
