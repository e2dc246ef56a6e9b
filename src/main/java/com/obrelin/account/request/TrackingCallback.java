/*
 * Tracking outcomes: an error, a loaded license and profile, or finished without data.
 */
package com.obrelin.account.request;

import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;

public interface TrackingCallback {
	void onTrackingError(Exception ex);

	void onTrackingLoaded(AccountInfo licInfo, ProfileInfo userInfo);

	void onTrackingFinished();
}
