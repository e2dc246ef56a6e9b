/*
 * Runs the registration-check result on the UI thread. A registered device goes on to refresh its
 * license with the stored user id; otherwise the page script shows the sign-up form.
 */
package com.obrelin.phonelock.login;

import com.obrelin.votgloginlibrary.LoginStatus;

class RegistrationCheckRunnable implements Runnable {
	final VotgLoginActivity2 activity;
	final LoginStatus loginStatus;
	
	RegistrationCheckRunnable(VotgLoginActivity2 activity, LoginStatus loginStatus) {
		this.activity    = activity;
		this.loginStatus = loginStatus;
	}
	
	public void run() {
		
		
		//Checking existing user or anonymous.
		if(LoginStatus.LOGIN_SUCCESS == loginStatus){
			//existing user
			activity.verifyLicense();
			
		}else{
			//anonymous user
			//show registration page
			activity.webView.loadUrl("javascript:newUserRegistration()");
			
			
		}
		
	}

}
