package com.obrelin.v3.account;

import android.app.Activity;

import com.obrelin.v3.net.request.ActivationRequest;

public class TrackingActivationFragment extends ActivationFragment {
    protected String activationCode2;

    @Override
    public void replaceContent() {
        // Sends only while no request is held; onRequestFinished clears it.
        if (activationRequest == null) {
            showProgress();

            activationRequest = new ActivationRequest(getActivity().getApplicationContext(), this);
            activationRequest.activationCode = activationCode2;
            activationRequest.fullName = fullNameField.getText().toString();
            activationRequest.password = passwordField.getText().toString();
            activationRequest.email = emailField.getText().toString();

            activationRequest.execute();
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
