/*
 * Runnable posted to the UI thread that turns a license sync result into UI for
 * DeviceVerificationActivity. Success shows a dialog naming the stored email, and its OK button
 * finishes the activity. UNKNOWN or LOGIN_FAILED shows an error dialog offering retry or exit. Any
 * other status sends the user on through launchNextScreen.
 */
package com.obrelin.votgloginlibrary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;

import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.LoginStatus;
import com.obrelin.votgloginlibrary.Strings;

class LoginResultTask implements Runnable
{
    final DeviceVerificationActivity activity;
    final LoginStatus result;

    LoginResultTask(DeviceVerificationActivity activity, LoginStatus result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {

        if (result == LoginStatus.LOGIN_SUCCESS) {
            
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(Strings.registration_activity_known_device_title);
            // The localized template is first formatted with the stored email and then parsed as
            // HTML, so markup in the template is rendered.
            builder.setMessage(Html.fromHtml(String.format(activity.getResources().getText(Strings.registration_activity_device_registered__PARAM1_EMAIL__).toString(), LicensePreferences.getEmail(preferences))));
            builder.setPositiveButton(Strings.ok_string, new FinishOnClickListener(this));
            Dialog dialog = builder.create();
            // Neither back nor an outside tap closes the dialog, so the user has to press OK.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (result == LoginStatus.UNKNOWN || result == LoginStatus.LOGIN_FAILED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.network_connection_error_license_update);
            // Try again syncs once more on the same activity; its result comes back through
            // onLoginStatus as a new task.
            builder.setPositiveButton(Strings.try_again_string, new RetryOnClickListener(this));
            builder.setNegativeButton(Strings.exit_string, new ExitOnClickListener(this));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Every other status, including a null result, falls through to here.
            activity.launchNextScreen();
        }
    }
    
}
