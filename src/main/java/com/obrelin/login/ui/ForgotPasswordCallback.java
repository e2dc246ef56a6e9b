/*
 * Handles the result of a password-reset request started from the no-device-check login fragment.
 * Every outcome first hides the progress indicator. Error and success then post an alert Runnable,
 * and no network shows the fragment's dialog with id 304.
 */
package com.obrelin.login.ui;

import android.util.Log;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.votgloginlibrary.network.ResultCallback;

class ForgotPasswordCallback implements ResultCallback {
    
    final UserLoginNoDeviceCheckFragment fragment;
    
    ForgotPasswordCallback(UserLoginNoDeviceCheckFragment fragment) {
        this.fragment=fragment;
    }
    
    @Override
    public void onError() {
        Log.e(UserLoginNoDeviceCheckFragment.TAG, "ForgotPasswordCallback failed()");
        fragment.hideProgress();
        // The alert is posted with runOnUiThread because an AlertDialog must be built and shown on
        // the UI thread; the Runnable reaches the fragment through this callback.
        fragment.getActivity().runOnUiThread(new ForgotPasswordFailureDialog(this));
    }

    @Override
    public void onSuccess() {
        fragment.hideProgress();
        fragment.getActivity().runOnUiThread(new ForgotPasswordSuccessDialog(this));
    }

	@Override
	public void onNoNetwork() {
        fragment.hideProgress();
        fragment.showDialog(LoginDialogs.class, 304);
	}
}
