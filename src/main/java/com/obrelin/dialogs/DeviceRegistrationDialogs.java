/*
 * Builds the two alerts of the device check step: id 100 tells the user the device is already
 * registered, and id 101 reports a network error during the license update. The known-device OK
 * button and the Exit button both finish the host activity. Try again hands control back to the
 * target fragment through RetryDeviceListener. Any other id yields null.
 */
package com.obrelin.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;

import com.obrelin.activity.base.internal.fragment.BaseDeviceVerificationFragment;
import com.obrelin.activity.base.internal.fragment.BaseDialogFragment;
import com.obrelin.activity.info.AppType;
import com.obrelin.activity.info.AppTypeResolver;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.Strings;

public class DeviceRegistrationDialogs extends BaseDialogFragment {

    @Override
    protected Dialog createDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        switch (id) {
            case 100: {
                String message;
                String app = getResources().getText(Strings.app_name).toString();
                builder.setTitle(Strings.registration_activity_known_device_title);

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                // The first format argument depends on app type: the parental control app shows
                // the admin email followed by the stored name in parentheses, as in "<admin email>
                // (<name>)", while other apps show just the stored email; the app name fills the
                // second slot.
                message = String.format(getResources().getText(Strings.registration_activity_device_registered__PARAM1_EMAIL__PARAM2_APPNAME__).toString(),
                        AppTypeResolver.getAppType(getActivity().getApplicationContext()) == AppType.ParentalControlApp
                                ? LicensePreferences.getAdminEmail(preferences) + " (" + LicensePreferences.getName(preferences) + ")"
                                : LicensePreferences.getEmail(preferences), app);

                // The formatted text is parsed as HTML, so markup in the string resource is
                // rendered rather than shown literally.
                builder.setMessage(Html.fromHtml(message));
                builder.setPositiveButton(Strings.ok_string, new KnownDeviceOkListener(this));
                dialog = builder.create();
                break;
            }

            case 101: {
                // The target fragment is cast when the alert is built, so it must be a
                // BaseDeviceVerificationFragment or null; RetryDeviceListener skips the refresh
                // when it is null.
                final BaseDeviceVerificationFragment fragment = (BaseDeviceVerificationFragment) getTargetFragment();

                builder.setTitle(Strings.error_string);
                builder.setMessage(Strings.network_connection_error_license_update);
                builder.setPositiveButton(Strings.try_again_string, new RetryDeviceListener(this, fragment));
                builder.setNegativeButton(Strings.exit_string, new ExitDeviceListener(this));
                dialog = builder.create();

                break;
            }
        }

        return dialog;
    }
}
