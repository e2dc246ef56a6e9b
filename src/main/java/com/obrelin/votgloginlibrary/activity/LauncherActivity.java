/*
 * Abstract entry activity that gates the app's main screen on login and license state kept in
 * default shared preferences. On every resume, it starts DeviceVerificationActivity if the user is
 * not logged in. Otherwise it goes to the subclass's main activity, detouring to
 * LicenseExpiredActivity when the brand uses licensing and the expiry flag is set.
 * onActivityResult either sets newUser or finishes, and the next onResume acts on that state.
 * Subclasses supply the layout and the main activity class.
 */
package com.obrelin.votgloginlibrary.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.license.LicenseAlarmScheduler;
import com.obrelin.votgloginlibrary.license.LicenseExpiredActivity;

@Deprecated
public abstract class LauncherActivity extends FragmentActivity {

    static final String logTag = LauncherActivity.class.getSimpleName();
    SharedPreferences prefs;

    boolean newUser;

    private void launchNextActivity(boolean newUser) {
        // Expiry counts only for brands that use licensing, and the stored flag defaults to false
        // when it is absent.
        boolean isExpired = BrandInfo.usesLicense(getApplicationContext()) && prefs.getBoolean("LICENSE_EXPIRED", false);

        if (isExpired) {
            startActivityForResult(new Intent(LauncherActivity.this, LicenseExpiredActivity.class), 10611);
        } else {
            Intent newIntent = new Intent(LauncherActivity.this, getMainActivityClass());
            // NEW_USER is added only when newUser was set by a completed device verification.
            if (newUser)
                newIntent.putExtra("NEW_USER", true);
            startActivity(newIntent);
            finish();
        }
    }

    private void launchDeviceVerification() {
        startActivityForResult(new Intent(LauncherActivity.this, DeviceVerificationActivity.class), 10610);
    }

    public abstract int getLayoutId();

    public abstract Class getMainActivityClass();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(logTag, "onActivityResult...");
        boolean isLoggedIn = LicensePreferences.isLoggedIn(prefs);
        boolean isExpired = LicensePreferences.isLicenseExpired(prefs);
        // A login just completed through verification, so the user is marked new and license
        // checks are scheduled; onResume then opens the main activity. Any other outcome finishes
        // the launcher. That includes leaving verification still logged out, or the expired screen
        // returning without RESULT_OK or with the flag still set.
        if (requestCode == 10610 && isLoggedIn) {
            newUser = true;
            LicenseAlarmScheduler.scheduleLicenseCheck(getApplicationContext(), true);
        } else if (requestCode == 10611 && resultCode == RESULT_OK && !isExpired) {
            newUser = false;
        } else {
            String tag = logTag;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(logTag, "onCreate...");
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // When not the task root, the launcher closes at once unless the license is expired.
        if (!isTaskRoot() && !LicensePreferences.isLicenseExpired(prefs)) {
            finish();
        } else {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including after returning from verification or the expired screen,
        // so this is where the flow advances.
        if (!LicensePreferences.isLoggedIn(prefs)) {
            launchDeviceVerification();
        } else {
            launchNextActivity(newUser);
        }
    }
}
