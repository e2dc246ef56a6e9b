package com.obrelin.votgloginlibrary.activity;

import android.util.Log;
import android.view.animation.Animation;

class ShowWebViewAnimationListener implements Animation.AnimationListener {

	final VotgLoginActivity activity;
	
	ShowWebViewAnimationListener(final VotgLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Log.e("webView","- showWebView - onAnimationEnd");
		this.activity.fadeAnimation = null;
		// If a hide was requested during the fade-in, webViewShown is false by now and the hide
		// runs here, from the shown state the view has reached.
		if(!this.activity.webViewShown) {
			this.activity.webViewShown = true;
			this.activity.hideWebView();
		}	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Log.e("webView","- showWebView - onAnimationStart");
	}

}
