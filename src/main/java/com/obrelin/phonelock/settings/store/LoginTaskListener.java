package com.obrelin.phonelock.settings.store;

import com.obrelin.phonelock.settings.model.SettingsData;

public interface LoginTaskListener {
	
	/**
	 * status is the HTTP status code, or -1 if the request threw before a reply.
	 */
	void onLoginResult(int status, SettingsData settingsData);
}
