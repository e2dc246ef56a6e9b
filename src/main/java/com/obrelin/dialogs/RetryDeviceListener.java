/*
 * Handles Try again on the device network error alert. It asks the verification fragment to
 * rebuild its content, then dismisses the dialog fragment. A null fragment, as when no target
 * fragment was set, skips the content refresh but still dismisses.
 */
package com.obrelin.dialogs;

import android.content.DialogInterface;

import com.obrelin.activity.base.internal.fragment.BaseDeviceVerificationFragment;

class RetryDeviceListener implements DialogInterface.OnClickListener {

    final DeviceRegistrationDialogs dialogs;
    final BaseDeviceVerificationFragment fragment;

    RetryDeviceListener(final DeviceRegistrationDialogs dialogs, final BaseDeviceVerificationFragment fragment) {
        this.dialogs = dialogs;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment != null) {
            fragment.replaceContent();
        }

        // Dismissing through the DialogFragment, not the DialogInterface, also removes the
        // fragment from its manager.
        dialogs.dismiss();
    }
}
