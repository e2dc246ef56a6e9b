/*
 * Builds the sub-user registration alerts by numeric id in the same layout as RegistrationDialogs:
 * success (300), already registered (301), failed (302) and network error (303). Success uses
 * SubUserActivationSuccessListener to finish the activity. Try again uses SubUserRetryListener to
 * call the target fragment's RetryHandler. Any other id yields an empty alert.
 */
package com.obrelin.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;

import com.obrelin.activity.base.internal.fragment.BaseDialogFragment;
import com.obrelin.activity.info.AppType;
import com.obrelin.activity.info.AppTypeResolver;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.Strings;

public class SubUserRegistrationDialogs extends BaseDialogFragment {

    /**
     * Create dialog
     * @param id dialog id
     * @return the created dialog
     */
    @Override
    protected Dialog createDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AppType type = AppTypeResolver.getAppType(getActivity().getApplicationContext());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        if (id == 300) {
            // Unlike RegistrationDialogs, the success text always shows the admin email and stored
            // name, as in "<admin email> (<name>)", whatever the app type.
            String message = String.format(getResources().getText(Strings.registration_activity_registration_successful__PARAM1_EMAIL__).toString(), LicensePreferences.getAdminEmail(preferences) + " (" + LicensePreferences.getName(preferences) + ")");

            builder.setTitle(Strings.registration_activity_registration_successful_title);
            builder.setMessage(Html.fromHtml(message));
            builder.setPositiveButton(Strings.ok_string, new SubUserActivationSuccessListener(this));

        } else if (id == 301) {
            builder.setTitle(Strings.error_string);
            // App type only matters in this branch: the parental control app gets a sub-user
            // specific already-registered message, and other apps get the plain email one.
            if (type == AppType.ParentalControlApp) {
                builder.setMessage(Strings.admin_registration_activity_subuser_already_registered);
            } else {
                builder.setMessage(Strings.registration_activity_email_already_registered);
            }
            builder.setPositiveButton(Strings.ok_string, null);

        } else if (id == 302) {
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.registration_activity_registration_failed);
            builder.setPositiveButton(Strings.ok_string, null);

        } else if (id == 303) {
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.network_connection_error_license_update);
            builder.setPositiveButton(Strings.try_again_string, new SubUserRetryListener(this));
            // Cancel has no listener and closes the alert without a retry.
            builder.setNegativeButton(Strings.cancel_string, null);
        }

        return builder.create();
    }
}
