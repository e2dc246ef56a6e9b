/*
 * Loads a page into the login web view on the UI thread. Below API 14 the app name and flags go in
 * the query string, because setupWebView sets the user agent only from API 14.
 */
package com.obrelin.phonelock.login;

import com.obrelin.votgloginlibrary.LicensePreferences;

class PageLoader implements Runnable {
	final String page;
	final VotgLoginActivity2 loginActivity;

	PageLoader(VotgLoginActivity2 loginActivity, String page) {
		this.loginActivity = loginActivity;
		this.page = page;
	}

	@Override
	public void run() {
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			loginActivity.webView.loadUrl(page);
		}else{
			loginActivity.webView.loadUrl(page +
					"?app=" + LicensePreferences.appName + "&activationCode=true&lang=en");
		}
		
	}

}
