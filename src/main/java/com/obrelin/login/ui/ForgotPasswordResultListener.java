/*
 * Maps each license login outcome to a LoginDialogs id on the owning login screen, except
 * forbidden, which only hides progress.
 */
package com.obrelin.login.ui;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.account.request.LicenseLoginCallback;
import com.obrelin.votgloginlibrary.model.AccountInfo;

class ForgotPasswordResultListener implements LicenseLoginCallback {

    final UserLoginFragment owner;

    ForgotPasswordResultListener(UserLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess() {
        owner.showDialog(LoginDialogs.class, 302);
    }

    @Override
    public void onLicenseLoaded(AccountInfo license) {
        owner.showDialog(LoginDialogs.class, 301);
        // Keeps the loaded license on the owner after dialog 301 is requested.
        owner.account = license;
    }

    @Override
    public void onLoginError(Exception e) {
        owner.showDialog(LoginDialogs.class, 303);
    }

    @Override
    public void onLoginForbidden() {
        owner.hideProgress();
    }

    @Override
    public void onLoginFinished() {
        // Shows the same dialog id, 303, as onLoginError.
        owner.showDialog(LoginDialogs.class, 303);
    }

    @Override
    public void onLoginExpired() {
        owner.showDialog(LoginDialogs.class, 304);
    }
}
