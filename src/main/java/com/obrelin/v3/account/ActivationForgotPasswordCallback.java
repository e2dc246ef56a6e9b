package com.obrelin.v3.account;

import android.app.AlertDialog;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.network.ResultCallback;

/**
 * Result of LoginFragment2's forgot-password request: a message naming the email on success, an
 * error message on failure, LoginDialogs 304 without a network.
 */
class ActivationForgotPasswordCallback implements ResultCallback {

    final LoginFragment2 owner;

    ActivationForgotPasswordCallback(LoginFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        owner.hideProgress();
        owner.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(owner.getActivity()).setTitle(Strings.error_string)
                        .setMessage(Strings.user_login_activity_forgot_password_failed)
                        .setNegativeButton(Strings.ok_string, null).create().show();
            }
        });
    }

    @Override
    public void onSuccess() {
        owner.hideProgress();
        owner.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                String message = String.format(owner.getText(Strings.user_login_activity_forgot_password_success__PARAM1_EMAIL__).toString(),
                        owner.forgotPasswordRequest.email);
                new AlertDialog.Builder(owner.getActivity()).setMessage(message)
                        .setPositiveButton(Strings.ok_string, null).create().show();
            }
        });
    }

    @Override
    public void onNoNetwork() {
        owner.showDialog(LoginDialogs.class, 304);
    }
}
