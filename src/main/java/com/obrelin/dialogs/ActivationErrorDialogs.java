/*
 * Builds the error alerts shown when an activation code check fails, picking the message by
 * numeric dialog id. Ids 300 to 303 each get the same error title and a single OK button. Its null
 * listener means the platform only closes the alert.
 */
package com.obrelin.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;

import com.obrelin.activity.base.internal.fragment.BaseDialogFragment;
import com.obrelin.votgloginlibrary.Strings;

public class ActivationErrorDialogs extends BaseDialogFragment {

    @Override
    protected Dialog createDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (id == 300) {
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.activation_code_verification_activity__activation_code_already_used);
            builder.setPositiveButton(Strings.ok_string, null);

        } else if (id == 301) {
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.activation_code_verification_activity__activation_code_failed);
            builder.setPositiveButton(Strings.ok_string, null);

        } else if (id == 302) {
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.activation_code_verification_activity__connection_failure);
            builder.setPositiveButton(Strings.ok_string, null);

        } else if (id == 303) {
            builder.setTitle(Strings.error_string);
            builder.setMessage(Strings.activation_code_verification_activity__unknown_failure);
            builder.setPositiveButton(Strings.ok_string, null);
        }

        // An id outside 300–303 leaves the builder untouched, so an alert with no title, message
        // or buttons is still returned rather than null.
        return builder.create();
    }
}
