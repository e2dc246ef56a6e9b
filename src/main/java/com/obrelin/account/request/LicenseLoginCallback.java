/*
 * Outcomes of a license login, which LicenseLoginAdapter invokes from its response handling.
 */
package com.obrelin.account.request;

import com.obrelin.votgloginlibrary.model.AccountInfo;

public interface LicenseLoginCallback {
	void onLoginSuccess();

	void onLoginError(Exception ex);

	void onLicenseLoaded(AccountInfo item);

	void onLoginForbidden();

	void onLoginFinished();

	void onLoginExpired();
}
