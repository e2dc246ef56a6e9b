package com.obrelin.login.ui;

import android.util.Log;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.votgloginlibrary.network.ResultCallback;

class ForgotPasswordEmailCallback implements ResultCallback {

    final ForgotPasswordFragment2 owner;

    ForgotPasswordEmailCallback(ForgotPasswordFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError() {
        Log.e(ForgotPasswordFragment2.TAG, "ForgotPasswordCallback failed()");
        owner.hideProgress();
        // The dialog is built inside runOnUiThread, because Android views must be touched on the
        // UI thread.
        owner.getActivity().runOnUiThread(new FailureDialogRunnable(owner.getActivity()));
    }

    @Override
    public void onSuccess() {
        owner.hideProgress();
        owner.getActivity().runOnUiThread(new SuccessDialogRunnable(owner, owner.emailSender.email));
    }

    @Override
    public void onNoNetwork() {
        owner.hideProgress();
        owner.showDialog(LoginDialogs.class, 304);
    }
}
