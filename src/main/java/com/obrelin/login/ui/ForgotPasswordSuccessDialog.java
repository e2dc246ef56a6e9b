/*
 * Runnable that shows a confirmation alert after a password reset, with the address the request
 * was sent to filled into a format string.
 */
package com.obrelin.login.ui;

import android.app.AlertDialog;

import com.obrelin.votgloginlibrary.Strings;

class ForgotPasswordSuccessDialog implements Runnable {
    
    final ForgotPasswordCallback callback;
    
    ForgotPasswordSuccessDialog(ForgotPasswordCallback callback) {
        this.callback=callback;
    }

    @Override
    public void run() {

    	String format = callback.fragment.getResources().getText(com.obrelin.votgloginlibrary.Strings.user_login_activity_forgot_password_success__PARAM1_EMAIL__).toString();
    	String message = String.format(format, callback.fragment.sendTask.email);

        AlertDialog.Builder builder = new AlertDialog.Builder(callback.fragment.getActivity());

        builder.setMessage(message);
        builder.setPositiveButton(Strings.ok_string,  null);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
