/*
 * Runnable that shows a confirmation alert after a password reset started from LoginFragment, with
 * the reset address filled into a format string.
 */
package com.obrelin.login.ui;

import android.app.AlertDialog;

import com.obrelin.votgloginlibrary.Strings;

class LoginForgotPasswordSuccessDialog implements Runnable {
    
    final LoginForgotPasswordCallback callback;
    
    LoginForgotPasswordSuccessDialog(LoginForgotPasswordCallback callback) {
        this.callback=callback;
    }

    @Override
    public void run() {

    	String format = callback.fragment.getResources().getText(com.obrelin.votgloginlibrary.Strings.user_login_activity_forgot_password_success__PARAM1_EMAIL__).toString();
    	// forgotPasswordTask is assigned in LoginFragment.onForgotPassword before the request
    	// runs, so it holds the address that the reset was requested for.
    	String message = String.format(format, callback.fragment.forgotPasswordTask.email);

        AlertDialog.Builder builder = new AlertDialog.Builder(callback.fragment.getActivity());

        builder.setMessage(message);
        builder.setPositiveButton(Strings.ok_string,  null);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
