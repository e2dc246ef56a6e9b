/*
 * Gates app start on every resume. With no stored login it starts the verification activity for a
 * result. Once logged in, it opens the license-expired screen for a result when the brand uses a
 * license and the stored expiry flag is set. Otherwise it starts the main activity and finishes.
 * onActivityResult sets newUser, which the next onResume passes on, or it finishes the launcher.
 * Subclasses supply the layout, the main activity and the verification activity.
 */
package com.obrelin.activity.base.internal.activity;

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

public abstract class BaseLauncherActivity extends FragmentActivity {

    SharedPreferences preferences;

    protected Class verificationActivityClass = null;
    /**
     * This is only the default, because subclasses can override getLicenseExpiredActivityClass()
     * to supply another screen.
     */
    protected Class licenseExpiredActivityClass = LicenseExpiredActivity.class;
    /**
     * Starts false and becomes true only after verification returns with a stored login. It is
     * read by the onResume that follows onActivityResult.
     */
    boolean newUser;


    public abstract int getLayoutResId();
    public abstract Class getMainActivityClass();


    protected Class getLicenseExpiredActivityClass() {
        return licenseExpiredActivityClass;
    }

    private void launchNextScreen(boolean newUser) {
        boolean licenseExpired = false;
        // The expiry flag is read only for brands that use a license. For all other brands the
        // main activity is always chosen.
        if (BrandInfo.usesLicense(getApplicationContext())) {
            licenseExpired = preferences.getBoolean("LICENSE_EXPIRED", false);
        }

        Intent intent;
        if (licenseExpired) {
            intent = new Intent(this, getLicenseExpiredActivityClass());
            // request code of the license-expired screen
            startActivityForResult(intent, 10611);
        } else {
            intent = new Intent(this, getMainActivityClass());
            if (newUser) {
                intent.putExtra("NEW_USER", true);
            }
            startActivity(intent);
            // Finishing removes the launcher, so Back from the main activity does not land here
            // again.
            finish();
        }
    }

    private void startDeviceVerification() {
        Intent intent = new Intent(this, getVerificationActivityClass());
        // request code of the device verification screen
        startActivityForResult(intent, 10610);
    }

    protected abstract Class getVerificationActivityClass();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("VOTG", "BaseLauncherActivity.onActivityResult()  requestCode: " + requestCode + "  resultCode: " + resultCode);
        boolean isLoggedIn = LicensePreferences.isLoggedIn(preferences);
        boolean licenseExpired = LicensePreferences.isLicenseExpired(preferences);
        // Example: verification (10610) returns with a login now stored, so newUser becomes true,
        // a license check is scheduled, and the next onResume starts main with NEW_USER. The
        // result code is not checked for this request. For 10611 to pass, the result must be
        // RESULT_OK and the license must no longer be expired. Any other case, such as
        // verification returning without a login, finishes the launcher.
        if (requestCode == 10610 && isLoggedIn) {
                newUser = true;
                LicenseAlarmScheduler.scheduleLicenseCheck(getApplicationContext(), true);
        } else if (requestCode == 10611 && resultCode == RESULT_OK && !licenseExpired) {
            // newUser is false here, so the main activity is started without the NEW_USER extra.
            newUser = false;
        } else {
            Log.e("VOTG", "BaseLauncherActivity.onActivityResult()  Finishing...");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.e("VOTG", "BaseLauncherActivity onCreate()");
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When launched on top of an existing task, the launcher closes at once unless the license
        // is expired.
        if (!isTaskRoot() && !LicensePreferences.isLicenseExpired(preferences))
        {
            finish();
        } else if (savedInstanceState != null && isTaskRoot() && !LicensePreferences.isLoggedIn(preferences))
        {
            finish();
        } else
        {
            // Only the layout is set here, and the choice of next screen happens in onResume.
            setContentView(getLayoutResId());
        }
    }

    @Override
    protected void onDestroy()
    {
        Log.e("VOTG", "BaseLauncherActivity onDestroy()");
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause()
    {
        Log.e("VOTG", "BaseLauncherActivity onPause()");
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        Log.e("VOTG", "BaseLauncherActivity onResume()");
        super.onResume();
        // This runs on every resume, including the return from a screen this activity started, so
        // the login state is checked again each time.
        boolean hasUserLoggedIn = LicensePreferences.isLoggedIn(preferences);
        if (!hasUserLoggedIn)
        {
            startDeviceVerification();
        } else
        {
            launchNextScreen(newUser);
        }
    }
}
