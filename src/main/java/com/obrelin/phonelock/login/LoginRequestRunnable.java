/*
 * Runs the user-info result on the UI thread. Success starts the server login thread through
 * requestLogin; any other status calls the page's invalidLogin script.
 */
package com.obrelin.phonelock.login;

import com.obrelin.votgloginlibrary.LoginStatus;

class LoginRequestRunnable implements Runnable {
	final VotgLoginActivity2 activity;
	final LoginStatus loginStatus;
	
	LoginRequestRunnable(VotgLoginActivity2 activity, LoginStatus loginStatus) {
		this.activity    = activity;
		this.loginStatus = loginStatus;
	}
	
	public void run() {
		
		if(LoginStatus.LOGIN_SUCCESS == loginStatus){
		
			activity.requestLogin();
			
		}else{
			
			activity.webView.loadUrl("javascript:invalidLogin()");
			
		}
		
	}

}
