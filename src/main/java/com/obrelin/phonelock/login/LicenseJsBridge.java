package com.obrelin.phonelock.login;

/**
 * Object exposed to page scripts as "VotgLicense". It holds the login activity.
 */
public class LicenseJsBridge {
	private VotgLoginActivity2 act;
	
	LicenseJsBridge(VotgLoginActivity2 act) {
		this.act = act;
	}

}
