/*
 * Makes the web view visible, then starts the activity's current fade animation on it.
 * fadeAnimation must be set before this runs.
 */
package com.obrelin.votgloginlibrary.activity;

import android.view.View;

class HideWebViewRunnable implements Runnable {

	final VotgLoginActivity activity;
	
	HideWebViewRunnable(final VotgLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		this.activity.webView.setVisibility(View.VISIBLE);
		this.activity.webView.startAnimation(this.activity.fadeAnimation);
	}

}
