/*
 * Builds the login step's alerts by numeric id: a yes/no confirmation to override a previous
 * device, and error alerts for a bad password, a failed login, a connection failure and a failed
 * registration. Yes and Forgot password are routed to the target fragment as LoginActionHandler
 * through OverrideConfirmListener and ForgotPasswordListener. The other buttons have no listener
 * and only close the alert. Unknown ids return null.
 */
package com.obrelin.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;

import com.obrelin.activity.base.internal.fragment.BaseDialogFragment;
import com.obrelin.votgloginlibrary.Strings;

public class LoginDialogs extends BaseDialogFragment {

    @Override
    protected Dialog createDialog(int id) {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The cast runs before the switch for every id, so the target fragment must implement
        // LoginActionHandler or be null, even for alerts that never use it.
        final LoginActionHandler handler = (LoginActionHandler) getTargetFragment();

        switch (id) {
            case 301: {
                // The app name is inserted into the confirmation text; unlike the other alerts
                // this one has no title.
                builder.setMessage(String.format(
                        getResources().getText(Strings.user_login_activity_previous_device_override_confirm__PARAM1_APP_NAME__).toString(),
                        getResources().getText(Strings.app_name).toString()));
                builder.setPositiveButton(Strings.yes_string, new OverrideConfirmListener(this, handler));
                builder.setNegativeButton(Strings.no_string, null);
                dialog = builder.create();
                break;
            }

            case 302: {
                builder.setTitle(Strings.error_string);
                builder.setMessage(Strings.user_login_activity_invalid_password);
                // Here Forgot password takes the negative slot and OK the positive one, whereas
                // ids 303 to 305 put their only OK button in the negative slot.
                builder.setNegativeButton(Strings.forgot_password, new ForgotPasswordListener(this, handler));
                builder.setPositiveButton(Strings.ok_string, null);
                dialog = builder.create();
                break;
            }

            case 303: {
                builder.setTitle(Strings.error_string);
                builder.setMessage(Strings.user_login_activity_login_failed);
                builder.setNegativeButton(Strings.ok_string, null);
                dialog = builder.create();
                break;
            }

            case 304: {
                builder.setTitle(Strings.error_string);
                builder.setMessage(Strings.user_login_activity_connection_failure);
                builder.setNegativeButton(Strings.ok_string, null);
                dialog = builder.create();
                break;
            }

            case 305: {
                builder.setTitle(Strings.error_string);
                builder.setMessage(Strings.user_login_activity_reigster_failed);
                builder.setNegativeButton(Strings.ok_string, null);
                dialog = builder.create();
                break;
            }

            default:
                dialog = null;
        }

        return dialog;
    }

}
