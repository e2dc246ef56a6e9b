/*
 * Routes the login web view's events. Bundled file: pages load in place, any other link opens in
 * an external app, and page start and finish events are posted to the UI thread as runnables.
 */
package com.obrelin.phonelock.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoginWebViewClient extends WebViewClient{
	final VotgLoginActivity2 activity;

	LoginWebViewClient(VotgLoginActivity2 loginActivity){
		activity = loginActivity;
	}


	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
		activity.runOnUiThread(new PageFinishedRunnable(this));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.runOnUiThread(new PageStartedRunnable(this));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		// Any scheme other than file:, such as http:, goes to an ACTION_VIEW intent. Returning
		// true stops the web view from loading it itself.
		if (!url.startsWith("file:")){
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			activity.startActivity(i);
			result = true;
		}

		return result;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// From API 11 on, a failing URL that contains "#" reloads the bundled login page instead
		// of showing the default error.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && failingUrl.contains("#")) {
			activity.webView.loadUrl("file:///android_asset/www/simplelogin.html");
		}else{
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}


}
