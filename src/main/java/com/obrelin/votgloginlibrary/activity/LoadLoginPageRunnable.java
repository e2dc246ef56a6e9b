/*
 * Loads the bundled login page into the activity's web view.
 */
package com.obrelin.votgloginlibrary.activity;

import com.obrelin.votgloginlibrary.LicensePreferences;

class LoadLoginPageRunnable implements Runnable {

	final VotgLoginActivity activity;
	final int apiLevel;
	
	LoadLoginPageRunnable(final VotgLoginActivity activity, final int apiLevel) {
		this.activity = activity;
		this.apiLevel = apiLevel;
	}
	
	@Override
	public void run() {
		// From API level 14 the page loads with no query string. Below that, the app name, an
		// activation-code flag and English as the language are passed as URL parameters.
		if(this.apiLevel >= 14) {
			activity.webView.loadUrl("file:///android_asset/www/simplelogin.html");
		}
		else {
			activity.webView.loadUrl("file:///android_asset/www/simplelogin.html?app=" + LicensePreferences.appName + "&activationCode=true&lang=en");
		}
	}

}
