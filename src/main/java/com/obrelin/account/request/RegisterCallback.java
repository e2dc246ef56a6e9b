/*
 * Registration outcomes, each followed by onRegisterFinished from RegisterRequestAdapter.
 */
package com.obrelin.account.request;

public interface RegisterCallback {
	void onRegisterSuccess();

	void onRegisterForbidden();

	void onRegisterError();
	
    void onRegisterFinished();
}
