/*
 * Activity that checks default shared preferences and, if no user is logged in, creates
 * LicensePreferences with itself as listener and asks it to sync the license. The sync result is
 * posted to the UI thread as a LoginResultTask. That task either shows a dialog or calls
 * launchNextScreen, which opens the login or registration screen depending on a boolean resource.
 * Whatever result that next screen returns, this activity finishes. The static class fields let a
 * host replace either next screen.
 */
package com.obrelin.votgloginlibrary.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.obrelin.votgloginlibrary.Bundles;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.LoginListener;
import com.obrelin.votgloginlibrary.LoginStatus;

@Deprecated
public class DeviceVerificationActivity extends FragmentActivity implements LoginListener {

    protected static Class registrationActivityClass = null;
    public static Class loginActivityClass = null;
    LicensePreferences loginManager;

    @Override
    public void onLicenseInfo(int status, String emergencyNumber, String adminNumber, String admin2Number) {
    }

    @Override
    public void onLoginStatus(LoginStatus result) {
        // Posted with runOnUiThread because LoginResultTask builds dialogs and starts activities,
        // which must run on the UI thread.
        runOnUiThread(new LoginResultTask(this, result));
    }

    final void launchNextScreen() {

        // A true resource picks the login screen and false picks registration; in each branch a
        // non-null static override wins over the library default.
        Class nextScreenClass = getResources().getBoolean(Bundles.bundle_login)
                ? loginActivityClass==null?
                VotgLoginActivity.class:loginActivityClass
                : registrationActivityClass == null?
                RegistrationActivity.class:registrationActivityClass;
        // The request code is not checked on return; onActivityResult finishes on any result.
        startActivityForResult(new Intent(DeviceVerificationActivity.this, nextScreenClass), 10612);
    }

    @Override
    public void onUserInfoStatus(LoginStatus status) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the next screen, including a cancel, ends this activity and hands
        // control back to whoever started it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.device_verification_activity);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean isLoggedIn = LicensePreferences.isLoggedIn(preferences);

        // Only a user who is not yet logged in triggers a sync; a logged-in user just sees the
        // layout.
        if (!isLoggedIn && loginManager == null) {
            loginManager = new LicensePreferences(getApplicationContext());
            loginManager.setListener(this);
            loginManager.syncLicense(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity as the listener before it is destroyed.
        if (loginManager != null) loginManager.setListener(null);
        super.onDestroy();
    }
}
