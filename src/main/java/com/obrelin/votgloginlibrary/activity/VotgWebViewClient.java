/*
 * Web view client for the login page. Each page start hides the web view, an error on a URL with a
 * fragment reloads the bundled login page, and only file: URLs stay in the web view.
 */
package com.obrelin.votgloginlibrary.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class VotgWebViewClient extends WebViewClient {

	final VotgLoginActivity activity;
	
	VotgWebViewClient(final VotgLoginActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.activity.hideWebView();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { 
		// Below API 11, or when the failing URL has no '#', the default error handling runs.
		// Otherwise the bundled page is reloaded. Above API 10, failingUrl must be non-null for
		// the contains check.
		if(Build.VERSION.SDK_INT < 11 || !failingUrl.contains("#")) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		else {
			this.activity.webView.loadUrl("file:///android_asset/www/simplelogin.html");
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean load = false;
		// A file: URL stays in this WebView. All other URLs open externally and return true, so
		// this WebView skips them.
		if(url.startsWith("file:")) {
			load = false;
		}
		else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			this.activity.startActivity(intent);
			load = true;
		}
		return load;	
	}
}
