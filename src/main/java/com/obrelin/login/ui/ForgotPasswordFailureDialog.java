/*
 * Runnable that builds and shows an error alert on the fragment's activity after a password reset
 * fails.
 */
package com.obrelin.login.ui;

import android.app.AlertDialog;

import com.obrelin.votgloginlibrary.Strings;

class ForgotPasswordFailureDialog implements Runnable {

    final ForgotPasswordCallback callback;
    
    ForgotPasswordFailureDialog(ForgotPasswordCallback callback)  {
        this.callback=callback;
    }
    
    @Override
    public void run() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(callback.fragment.getActivity());
        builder.setTitle(Strings.error_string);
        builder.setMessage(Strings.user_login_activity_forgot_password_failed);
        // With a null listener, the single button only dismisses the alert.
        builder.setNegativeButton(Strings.ok_string, null);
        builder.create().show();
    }
}
