package com.obrelin.votgloginlibrary.activity;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the login page's web view; the platform defaults handle the page's dialogs.
 */
class LoginWebChromeClient extends WebChromeClient {

	LoginWebChromeClient(final VotgLoginActivity activity) {
	}
}
