package com.obrelin.v3.account;

import android.app.Activity;

import com.obrelin.v3.net.request.ActivationRequest;

public class ActivationFragment2 extends ActivationFragment {
    protected String activationCode2;

    @Override
    public void replaceContent() {
        // Sends only while no request is held; onRequestFinished clears it.
        if (activationRequest2 == null) {
            showProgress();

            activationRequest2 = new ActivationRequest(getActivity().getApplicationContext(), this);
            activationRequest2.activationCode = activationCode2;
            activationRequest2.fullName = fullNameField.getText().toString();
            activationRequest2.password = passwordField.getText().toString();
            activationRequest2.email = emailField.getText().toString();

            activationRequest2.execute();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activation code is read under the exact key "__activation_CoDe" on attach, before
        // replaceContent needs it.
        activationCode2 = getArguments().getString("__activation_CoDe");
    }
}
