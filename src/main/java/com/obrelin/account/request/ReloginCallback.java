package com.obrelin.account.request;

/**
 * onReloginForbidden means the request failed its own validity check.
 */
public interface ReloginCallback {
	void onReloginFailed();

	void onReloginSuccess();
	
    void onReloginFinished();
	
	void onReloginForbidden();
}
