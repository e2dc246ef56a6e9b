/*
 * Routes the result of a relogin request back to the login screen that owns it, turning each
 * outcome into a dialog, a closed activity or hidden progress.
 */
package com.obrelin.login.ui;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.account.request.ReloginCallback;

/**
 * Relogin outcome: success calls finish() on getActivity(); failure shows dialog 305 and forbidden shows
 * dialog 304.
 */
class ForgotPasswordCallbacks implements ReloginCallback {
    final UserLoginFragment owner;

    ForgotPasswordCallbacks(UserLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReloginFailed() {
        owner.showDialog(LoginDialogs.class, 305);
    }

    @Override
    public void onReloginSuccess() {
        owner.getActivity().finish();
    }

    @Override
    public void onReloginFinished() {
        // Only this callback hides the progress shown while the relogin ran.
        owner.hideProgress();
    }

    @Override
    public void onReloginForbidden() {
        owner.showDialog(LoginDialogs.class, 304);
    }

}
