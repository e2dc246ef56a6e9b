package com.obrelin.v3.account;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.login.ui.FailureDialogRunnable;
import com.obrelin.login.ui.SuccessDialogRunnable;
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
        owner.getActivity().runOnUiThread(new FailureDialogRunnable(owner.getActivity()));
    }

    @Override
    public void onSuccess() {
        owner.hideProgress();
        owner.getActivity().runOnUiThread(new SuccessDialogRunnable(owner, owner.forgotPasswordRequest.email));
    }

    @Override
    public void onNoNetwork() {
        owner.hideProgress();
        owner.showDialog(LoginDialogs.class, 304);
    }
}
