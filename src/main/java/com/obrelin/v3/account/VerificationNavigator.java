/*
 * Maps verification outcomes onto a SubUserListFragment: three outcomes show numbered
 * RegistrationDialogs dialogs and cancel hides progress. Unlike ActivationResponseListener,
 * navigating back shows a dialog here instead of finishing the activity.
 */
package com.obrelin.v3.account;

import com.obrelin.dialogs.RegistrationDialogs;
import com.obrelin.v3.net.request.VerificationCallbacks;

class VerificationNavigator implements VerificationCallbacks {
    final SubUserListFragment owner;

    VerificationNavigator(SubUserListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onShowActivation() {
        owner.showDialog(RegistrationDialogs.class, 302);
    }

    @Override
    public void onNavigateBack() {
        owner.showDialog(RegistrationDialogs.class, 300);
    }

    @Override
    public void onCancel() {
        owner.hideProgress();
    }

    @Override
    public void onShowRegistration() {
        owner.showDialog(RegistrationDialogs.class, 303);
    }
}
