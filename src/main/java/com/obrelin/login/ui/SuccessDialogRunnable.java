/*
 * Shows a confirmation alert naming the email a forgot-password request was sent for. It is built
 * from the owning fragment's resources and activity, with one OK button that only dismisses it.
 */
package com.obrelin.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.obrelin.votgloginlibrary.Strings;

public class SuccessDialogRunnable implements Runnable {

    final Fragment owner;
    final String email;

    public SuccessDialogRunnable(Fragment owner, String email) {
        this.owner = owner;
        this.email = email;
    }

    @Override
    public void run() {
        // The single format argument is the email the forgot-password request was sent for.
        String message = String.format(owner.getResources().getText(Strings.user_login_activity_forgot_password_success__PARAM1_EMAIL__).toString(), email);
        // Runs on the UI thread and needs the owner still attached to an activity, because
        // getResources() and getActivity() are only read when it runs.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.getActivity());
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(Strings.ok_string, null);
        Dialog dialog = dialogBuilder.create();
        dialog.show();
    }

}
