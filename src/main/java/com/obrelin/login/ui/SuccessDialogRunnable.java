package com.obrelin.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;

import com.obrelin.votgloginlibrary.Strings;

class SuccessDialogRunnable implements Runnable {

    final ForgotPasswordEmailCallback callback;

    SuccessDialogRunnable(ForgotPasswordEmailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The single format argument is the email held by owner.emailSender, which
        // onForgotPassword sets before the request starts.
        String getAnswersString = String.format(callback.owner.getResources().getText(Strings.user_login_activity_forgot_password_success__PARAM1_EMAIL__).toString(), callback.owner.emailSender.email);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(callback.owner.getActivity());
        dialogBuilder.setMessage(getAnswersString);
        dialogBuilder.setPositiveButton(Strings.ok_string, null);
        Dialog dialog = dialogBuilder.create();
        dialog.show();
    }

}
