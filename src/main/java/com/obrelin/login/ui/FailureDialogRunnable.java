package com.obrelin.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;

import com.obrelin.votgloginlibrary.Strings;

class FailureDialogRunnable implements Runnable {

    final ForgotPasswordEmailCallback callback;

    FailureDialogRunnable(ForgotPasswordEmailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(callback.owner.getActivity());
        // Title, message and button are string resource ids, which the builder resolves.
        dialogBuilder.setTitle(Strings.error_string);
        dialogBuilder.setMessage(Strings.user_login_activity_forgot_password_failed);
        // A null listener means the button only dismisses the dialog.
        dialogBuilder.setNegativeButton(Strings.ok_string, null);
        Dialog dialog = dialogBuilder.create();
        dialog.show();
    }

}
