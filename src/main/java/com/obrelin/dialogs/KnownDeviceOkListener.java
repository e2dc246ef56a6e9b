/*
 * Handles OK on the already-registered device alert by finishing the activity that hosts
 * DeviceRegistrationDialogs; the button click itself lets the platform close the alert.
 */
package com.obrelin.dialogs;

import android.content.DialogInterface;

class KnownDeviceOkListener implements DialogInterface.OnClickListener {

    final DeviceRegistrationDialogs dialogs;

    KnownDeviceOkListener(final DeviceRegistrationDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogs.getActivity().finish();
    }
}
