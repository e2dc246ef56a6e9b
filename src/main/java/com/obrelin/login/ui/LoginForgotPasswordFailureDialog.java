/*
 * Runnable that shows an error alert on LoginFragment's activity after a password reset fails.
 */
package com.obrelin.login.ui;

import android.app.AlertDialog;

import com.obrelin.votgloginlibrary.Strings;

class LoginForgotPasswordFailureDialog implements Runnable {

    final LoginForgotPasswordCallback callback;
    
    LoginForgotPasswordFailureDialog(LoginForgotPasswordCallback callback)  {
        this.callback=callback;
    }
    
    @Override
    public void run() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(callback.fragment.getActivity());
        builder.setTitle(Strings.error_string);
        builder.setMessage(Strings.user_login_activity_forgot_password_failed);
        // With a null listener, the OK button only dismisses the alert.
        builder.setNegativeButton(Strings.ok_string, null);
        builder.create().show();
    }
}
