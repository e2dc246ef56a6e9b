/*
 * Reports the forgot-password email request to the login screen: each outcome hides progress
 * first, then shows a failure or success alert on the UI thread, or dialog 304 when there is no
 * network.
 */
package com.obrelin.login.ui;

import android.util.Log;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.votgloginlibrary.network.ResultCallback;

class ForgotPasswordEmailCallback implements ResultCallback {

    final UserLoginFragment owner;

    ForgotPasswordEmailCallback(UserLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        Log.e(UserLoginFragment.TAG, "ForgotPasswordCallback failed()");
        owner.hideProgress();
        owner.getActivity().runOnUiThread(new FailureDialogRunnable(owner.getActivity()));
    }

    @Override
    public void onSuccess() {
        owner.hideProgress();
        // The success text names owner.emailSender.email, read at the moment this callback fires.
        owner.getActivity().runOnUiThread(new SuccessDialogRunnable(owner, owner.emailSender.email));
    }

    @Override
    public void onNoNetwork() {
        owner.hideProgress();
        owner.showDialog(LoginDialogs.class, 304);
    }
}
