package com.obrelin.account.request;

/**
 * onReloginForbidden means there was no network.
 */
public interface ReloginCallback {
	void onReloginFailed();

	void onReloginSuccess();
	
    void onReloginFinished();
	
	void onReloginForbidden();
}
