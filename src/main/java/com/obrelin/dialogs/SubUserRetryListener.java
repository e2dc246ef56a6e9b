/*
 * Handles Try again on the sub-user network error alert by calling retry on the target fragment,
 * which is cast to RetryHandler only when the button is clicked.
 */
package com.obrelin.dialogs;

import android.content.DialogInterface;

class SubUserRetryListener implements DialogInterface.OnClickListener {

    final SubUserRegistrationDialogs dialogs;

    SubUserRetryListener(final SubUserRegistrationDialogs dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ((RetryHandler) dialogs.getTargetFragment()).retry();
    }
}
