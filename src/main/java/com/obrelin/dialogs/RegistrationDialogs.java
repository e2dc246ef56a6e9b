/*
 * Builds the registration step's alerts by numeric id: success (300), email already registered
 * (301), registration failed (302) and network error (303). Success leads to
 * ActivationSuccessListener, which finishes the activity. Try again on the network error goes to
 * the target fragment as a RetryHandler via RetryRegistrationListener. App type and preferences
 * are read for every id, though only the success message uses them.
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

public class RegistrationDialogs extends BaseDialogFragment {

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
            String message;

            // For the parental control app the single format argument is the admin email with the
            // stored name in parentheses, as in "<admin email> (<name>)"; other apps show only the
            // stored email.
            if (type == AppType.ParentalControlApp) {
                message = String.format(getResources().getText(Strings.registration_activity_registration_successful__PARAM1_EMAIL__).toString(), LicensePreferences.getAdminEmail(preferences) + " (" + LicensePreferences.getName(preferences) + ")");
            } else {
                message = String.format(getResources().getText(Strings.registration_activity_registration_successful__PARAM1_EMAIL__).toString(), LicensePreferences.getEmail(preferences));
            }

            builder.setTitle(Strings.registration_activity_registration_successful_title);
            // The message is parsed as HTML, so markup in the resource string is rendered.
            builder.setMessage(Html.fromHtml(message));
            builder.setPositiveButton(Strings.ok_string, new ActivationSuccessListener(this));

        } else if (id == 301) {
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.registration_activity_email_already_registered);
            builder.setPositiveButton(Strings.ok_string, null);

        } else if (id == 302) {
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.registration_activity_registration_failed);
            builder.setPositiveButton(Strings.ok_string, null);

        } else if (id == 303) {
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.network_connection_error_license_update);
            // Cancel has no listener, so it only closes the alert without retrying.
            builder.setPositiveButton(Strings.try_again_string, new RetryRegistrationListener(this));
            builder.setNegativeButton(Strings.cancel_string, null);
        }

        // Ids outside 300–303 still produce an alert, but an empty one with no title, message or
        // buttons.
        return builder.create();
    }
}
