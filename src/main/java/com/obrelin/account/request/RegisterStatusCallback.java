/*
 * Status request outcomes; RegisterStatusAdapter ends each one with onStatusFinished.
 */
package com.obrelin.account.request;

public interface RegisterStatusCallback {
	void onStatusSuccess();

	void onStatusForbidden();

	void onStatusError();
	
    void onStatusFinished();
}
