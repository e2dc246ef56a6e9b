/*
 * Posted to the UI thread by LoginWebViewClient when each page starts loading.
 */
package com.obrelin.phonelock.login;

class PageStartedRunnable implements Runnable {
	final LoginWebViewClient owner;
	PageStartedRunnable(LoginWebViewClient owner) {
		this.owner = owner;
	}
	public void run() {
	}

}
