package com.obrelin.phonelock.login;

import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

import com.obrelin.votgloginlibrary.LicensePreferences;

/**
 * Object exposed to page scripts as "VotgLicense". It holds the login activity, which gets the
 * results as listener and hands them back to the page.
 */
public class LicenseJsBridge {
	private VotgLoginActivity2 act;
	
	LicenseJsBridge(VotgLoginActivity2 act) {
		this.act = act;
	}

	/** Login page: is this device registered? The result arrives in onLoginStatus. */
	@JavascriptInterface
	public void checkRegistration() {
		LicensePreferences licensePreferences = new LicensePreferences(act.getApplicationContext());
		licensePreferences.setListener(act);
		licensePreferences.syncLicense(false);
	}

	/** Login page: registers the typed name, email and password; the device is synced after. */
	@JavascriptInterface
	public void registerUser(String name, String email, String password) {
		LicensePreferences licensePreferences = new LicensePreferences(act.getApplicationContext());
		licensePreferences.setListener(act);
		licensePreferences.registerUser(name, email, password);
	}

	/** Add-numbers page: sends the typed numbers; the result arrives in onLicenseInfo. */
	@JavascriptInterface
	public void addEmergencyNumbers(String emergencyNumber, String adminNumber, String admin2Number) {
		String userId = LicensePreferences.getUserId(PreferenceManager.getDefaultSharedPreferences(act.getApplicationContext()));
		new Thread(new EmergencyNumberSender(act.getApplicationContext(), act, userId,
				emergencyNumber, adminNumber, admin2Number)).start();
	}

}
