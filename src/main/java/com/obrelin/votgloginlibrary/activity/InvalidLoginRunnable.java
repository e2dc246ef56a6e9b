/*
 * Acts on a login result. LOGIN_SUCCESS closes the activity; any other status calls the page's
 * invalidLogin() JavaScript function through the web view.
 */
package com.obrelin.votgloginlibrary.activity;

import com.obrelin.votgloginlibrary.LoginStatus;

class InvalidLoginRunnable implements Runnable {

	final VotgLoginActivity activity;
	final LoginStatus result;
	
	InvalidLoginRunnable(final VotgLoginActivity activity, final LoginStatus result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void run() {
		if (LoginStatus.LOGIN_SUCCESS == this.result) {
			this.activity.closeActivity();
		}
		else {
			this.activity.webView.loadUrl("javascript:invalidLogin()");
		}
	}

}
