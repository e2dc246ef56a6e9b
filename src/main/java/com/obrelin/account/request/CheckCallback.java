/*
 * Callback for a registration check: registered, error, loaded account, then finished.
 */
package com.obrelin.account.request;

import com.obrelin.votgloginlibrary.model.AccountInfo;

public interface CheckCallback {
	void onCheckRegistered();

	void onCheckError();

	void onCheckFinished();

	void onCheckLoaded(AccountInfo item);
}
