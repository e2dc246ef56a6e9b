/*
 * Forwards a click on the Forgot password button of the invalid password login alert to the
 * LoginActionHandler that LoginDialogs took from its target fragment.
 */
package com.obrelin.dialogs;

import android.content.DialogInterface;

class ForgotPasswordListener implements DialogInterface.OnClickListener {

    final LoginDialogs dialogs;
    final LoginActionHandler handler;

    ForgotPasswordListener(final LoginDialogs dialogs, final LoginActionHandler handler) {
        this.dialogs = dialogs;
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // handler must be non-null by click time; it is the target fragment cast in
        // LoginDialogs.createDialog.
        handler.onForgotPassword();
    }
}
