/*
 * Turns the reregister result for the selected sub-user into RegistrationDialogs on the list
 * screen: 300 on success, 302 on failure and 303 when forbidden, and it hides progress when the
 * request finishes.
 */
package com.obrelin.login.ui;

import com.obrelin.dialogs.RegistrationDialogs;
import com.obrelin.account.request.ReloginCallback;

class SubUserVerificationListener implements ReloginCallback  {

    final SubUserListFragment owner;

    SubUserVerificationListener(SubUserListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReloginFailed() {
        owner.showDialog(RegistrationDialogs.class, 302);
    }

    @Override
    public void onReloginSuccess() {

        owner.showDialog(RegistrationDialogs.class, 300);
    }

    @Override
    public void onReloginFinished() {
        owner.hideProgress();
    }

    @Override
    public void onReloginForbidden() {
        owner.showDialog(RegistrationDialogs.class, 303);
    }

}
