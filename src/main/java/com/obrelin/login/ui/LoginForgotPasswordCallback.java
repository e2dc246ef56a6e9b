/*
 * Handles the result of a password-reset request started from LoginFragment. Every outcome hides
 * the progress indicator. Error and success then post an alert Runnable on the UI thread, and no
 * network shows dialog 304 directly.
 */
package com.obrelin.login.ui;

import android.util.Log;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.votgloginlibrary.network.ResultCallback;

class LoginForgotPasswordCallback implements ResultCallback {
    
    final LoginFragment fragment;
    
    LoginForgotPasswordCallback(LoginFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onError() {
        Log.e(LoginFragment.TAG, "ForgotPasswordCallback failed()");
        fragment.hideProgress();
        fragment.getActivity().runOnUiThread(new LoginForgotPasswordFailureDialog(this));
    }

    @Override
    public void onSuccess() {
        fragment.hideProgress();
        // The success Runnable reads the address from the fragment's forgotPasswordTask, which
        // onForgotPassword set before running the request.
        fragment.getActivity().runOnUiThread(new LoginForgotPasswordSuccessDialog(this));
    }

	@Override
	public void onNoNetwork() {
        fragment.hideProgress();
        fragment.showDialog(LoginDialogs.class, 304);
	}
}
