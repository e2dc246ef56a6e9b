package com.obrelin.activity.info;

public enum AppType {
	BackupApp,
	TrackingApp,
	ParentalControlApp,
	General,
	NoDeviceRestriction;

	/**
	 * Matches constant names ignoring case. Null or unmatched input yields General.
	 */
	public static AppType parse(String str) {
		AppType ret = General;
		if (str != null) {
			for (AppType appType : AppType.values()) {
				if (appType.toString().equalsIgnoreCase(str)) {
					ret = appType;
					break;
				}
			}
		}
		return ret;
	}

};
