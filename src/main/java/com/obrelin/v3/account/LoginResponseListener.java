/*
 * Maps login outcomes onto LoginFragment2. Each result shows a numbered LoginDialogs dialog,
 * errors and forbidden responses share one id, and the finished callback hides progress. On
 * success it also stores the user for the later tracking request.
 */
package com.obrelin.v3.account;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.v3.net.request.LoginCallbacks;
import com.obrelin.votgloginlibrary.model.ProfileInfo;

class LoginResponseListener implements LoginCallbacks {
    final LoginFragment2 owner;

    LoginResponseListener(LoginFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginDenied() {
        owner.showDialog(LoginDialogs.class, 302);
    }

    @Override
    public void onLoginSuccess(ProfileInfo user) {
        owner.showDialog(LoginDialogs.class, 301);
        // Keeps the user so onOverrideConfirmed can send its user id.
        owner.loginUser = user;
    }

    @Override
    public void onLoginError(Exception error) {
        owner.showDialog(LoginDialogs.class, 303);
    }

    /**
     * LoginResponseHandler calls this after each outcome, so progress is hidden whatever the
     * result.
     */
    @Override
    public void onLoginFinished() {
        owner.hideProgress();
    }

    @Override
    public void onForbidden() {
        owner.showDialog(LoginDialogs.class, 303);
    }

    @Override
    public void onLoginRetry() {
        owner.showDialog(LoginDialogs.class, 304);
    }
}
