/*
 * Forwards a Yes on the previous device override confirmation to
 * LoginActionHandler.onOverrideConfirmed; closing the alert is left to the platform's default
 * button handling.
 */
package com.obrelin.dialogs;

import android.content.DialogInterface;

class OverrideConfirmListener implements DialogInterface.OnClickListener {

    final LoginDialogs dialogs;
    final LoginActionHandler handler;

    OverrideConfirmListener(final LoginDialogs dialogs, final LoginActionHandler handler) {
        this.dialogs = dialogs;
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        handler.onOverrideConfirmed();
    }
}
