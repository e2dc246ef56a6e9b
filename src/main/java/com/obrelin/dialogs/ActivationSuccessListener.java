/*
 * Handles the OK button of the registration success alert from RegistrationDialogs by closing the
 * alert and then finishing the activity that hosts that dialog fragment.
 */
package com.obrelin.dialogs;

import android.content.DialogInterface;
import android.util.Log;

class ActivationSuccessListener implements DialogInterface.OnClickListener {

    final RegistrationDialogs dialogs;

    ActivationSuccessListener(final RegistrationDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        Log.e("VOTG", "ApplicationRegisterDialogs ACTIVATION_SUCCESS dialog.onClick");

        dialog.dismiss();
        // getActivity() is read at click time, so the fragment must still be attached when the
        // user taps OK.
        dialogs.getActivity().finish();
    }
}
