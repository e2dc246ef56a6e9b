/*
 * Handles OK on the sub-user registration success alert by closing the alert, then finishing the
 * activity that hosts SubUserRegistrationDialogs.
 */
package com.obrelin.dialogs;

import android.content.DialogInterface;
import android.util.Log;

class SubUserActivationSuccessListener implements DialogInterface.OnClickListener {

    final SubUserRegistrationDialogs dialogs;

    SubUserActivationSuccessListener(final SubUserRegistrationDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        Log.e("VOTG", "SubUserRegisterDialogs ACTIVATION_SUCCESS dialog.onClick");

        dialog.dismiss();
        // getActivity() is read at click time, so the fragment must still be attached for the
        // finish to reach the activity.
        dialogs.getActivity().finish();
    }
}
