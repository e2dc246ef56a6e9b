/*
 * Login outcomes; UserLoginRequestAdapter follows each one with onLoginFinished when a callback is
 * set.
 */
package com.obrelin.account.request;

import com.obrelin.votgloginlibrary.model.ResultList;

public interface UserLoginCallback {
	void onLoginSuccess(ResultList item);

	void onLoginExpired();

	void onLoginError(Exception ex);
	
    void onLoginFinished();

	void onLoginFailed();
}
