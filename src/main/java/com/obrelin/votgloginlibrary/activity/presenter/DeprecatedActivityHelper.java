package com.obrelin.votgloginlibrary.activity.presenter;

import android.webkit.JavascriptInterface;

import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.activity.VotgLoginActivity;

/**
 * Exposed to the login page as "VotgLicense". The results reach the activity, the listener, which
 * hands them back to the page.
 */
@Deprecated
public class DeprecatedActivityHelper {

    private VotgLoginActivity activity;

    public DeprecatedActivityHelper(VotgLoginActivity activity) {
        this.activity = activity;
    }

    /** Is this device registered? The page gets newUserRegistration() if not. */
    @JavascriptInterface
    public void checkRegistration() {
        LicensePreferences loginManager = new LicensePreferences(activity.getApplicationContext());
        loginManager.setListener(activity);
        loginManager.syncLicense(false);
    }

    /** Registers the name, email and password the user typed; the device is synced after. */
    @JavascriptInterface
    public void registerUser(String name, String email, String password) {
        LicensePreferences loginManager = new LicensePreferences(activity.getApplicationContext());
        loginManager.setListener(activity);
        loginManager.registerUser(name, email, password);
    }

}
