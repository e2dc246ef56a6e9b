package com.obrelin.votgloginlibrary.activity;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class HideWebViewAnimationListener implements Animation.AnimationListener {

	final VotgLoginActivity activity;
	
	HideWebViewAnimationListener(final VotgLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.e("webView","- hideWebView - onAnimationEnd");
		// fadeAnimation is cleared before showWebView() can run, so it no longer points at the
		// finished animation.
		this.activity.fadeAnimation = null;
		this.activity.webView.setVisibility(View.INVISIBLE);
		// A show requested during the fade-out starts once the fade has finished, from the hidden
		// state the view has reached.
		if(this.activity.webViewShown) {
			this.activity.webViewShown = false;
			this.activity.showWebView();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Log.e("webView","- hideWebView - onAnimationStart");
		// The view is made visible for the duration so the fade-out can be seen.
		this.activity.webView.setVisibility(View.VISIBLE);
	}
}
