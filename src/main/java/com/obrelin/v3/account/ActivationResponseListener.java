/*
 * Turns the outcomes of a verification request into actions on a LoginFragment2. Three outcomes
 * show numbered LoginDialogs dialogs, one closes the host activity, and cancel hides the progress
 * indicator shown before the request began.
 */
package com.obrelin.v3.account;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.v3.net.request.VerificationCallbacks;

class ActivationResponseListener implements VerificationCallbacks {
    final LoginFragment2 owner;

    ActivationResponseListener(LoginFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onShowActivation() {
        owner.showDialog(LoginDialogs.class, 305);
    }

    @Override
    public void onNavigateBack() {
        // Finishing the host activity ends the whole login flow, not just this fragment.
        owner.getActivity().finish();
    }

    @Override
    public void onCancel() {
        owner.hideProgress();
    }

    @Override
    public void onShowRegistration() {
        owner.showDialog(LoginDialogs.class, 304);
    }
}
