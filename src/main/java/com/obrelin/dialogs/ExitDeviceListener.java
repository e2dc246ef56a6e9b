/*
 * Handles the Exit button of the device network error alert by finishing the activity that hosts
 * DeviceRegistrationDialogs, without calling back any fragment.
 */
package com.obrelin.dialogs;

import android.content.DialogInterface;

class ExitDeviceListener implements DialogInterface.OnClickListener {

    final DeviceRegistrationDialogs dialogs;

    ExitDeviceListener(DeviceRegistrationDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogs.getActivity().finish();
    }
}
