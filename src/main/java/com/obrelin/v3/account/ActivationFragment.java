package com.obrelin.v3.account;

import android.app.Activity;

import com.obrelin.activity.base.internal.fragment.BaseRegisterFragment;
import com.obrelin.dialogs.RegistrationDialogs;
import com.obrelin.v3.net.request.ActivationBaseRequest;
import com.obrelin.v3.net.request.RegistrationView;

/**
 * v3 sign-up with the activation code that ActivationCodeVerificationFragment hands on as
 * "__activation_CoDe"; the results show RegistrationDialogs 300 to 302.
 */
public class ActivationFragment extends BaseRegisterFragment implements RegistrationView {

    ActivationBaseRequest activationRequest;
    protected String activationCode;

    @Override
    public void replaceContent() {
        // One request at a time; onRequestFinished clears it.
        if (activationRequest == null) {
            showProgress();
            activationRequest = new ActivationBaseRequest(getActivity().getApplicationContext(), this);
            activationRequest.activationCode = activationCode;
            activationRequest.fullName = fullNameField.getText().toString();
            activationRequest.password = passwordField.getText().toString();
            activationRequest.email = emailField.getText().toString();
            activationRequest.execute();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activationCode = getArguments().getString("__activation_CoDe");
    }

    @Override
    public Class getFragmentClass() {
        return null;
    }

    @Override
    public void finishActivity() {
        showDialog(RegistrationDialogs.class, 300);
    }

    @Override
    public void onUserNotFound() {
        showDialog(RegistrationDialogs.class, 301);
    }

    @Override
    public void onRegistrationFailed() {
        showDialog(RegistrationDialogs.class, 302);
    }

    @Override
    public void onRequestFinished() {
        hideProgress();
        activationRequest = null;
    }
}
