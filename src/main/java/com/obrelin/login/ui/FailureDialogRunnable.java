/*
 * Shows an error alert for a failed forgot-password request, with a title, a message and one OK
 * button whose null listener only dismisses it.
 */
package com.obrelin.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.obrelin.votgloginlibrary.Strings;

public class FailureDialogRunnable implements Runnable {

    final Activity activity;

    public FailureDialogRunnable(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds and shows a dialog, so it has to run on the UI thread; ForgotPasswordEmailCallback
     * posts it through runOnUiThread.
     */
    @Override
    public void run() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(Strings.error_string);
        dialogBuilder.setMessage(Strings.user_login_activity_forgot_password_failed);
        dialogBuilder.setNegativeButton(Strings.ok_string, null);
        Dialog dialog = dialogBuilder.create();
        dialog.show();
    }

}
