/*
 * Handles Try again on the registration network error alert by calling retry on the target
 * fragment. That fragment must implement RetryHandler, and the cast happens at click time.
 */
package com.obrelin.dialogs;

import android.content.DialogInterface;

class RetryRegistrationListener implements DialogInterface.OnClickListener {

    final RegistrationDialogs dialogs;

    RetryRegistrationListener(final RegistrationDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ((RetryHandler) dialogs.getTargetFragment()).retry();
    }
}
