/*
 * Posted to the UI thread by LoginWebViewClient after each page finishes loading.
 */
package com.obrelin.phonelock.login;

class PageFinishedRunnable implements Runnable {
	final LoginWebViewClient owner;
	
	PageFinishedRunnable(LoginWebViewClient owner) {
		this.owner = owner;
	}
	public void run() {
	}

}
