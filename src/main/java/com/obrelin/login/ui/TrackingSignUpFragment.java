package com.obrelin.login.ui;

import com.obrelin.account.request.RegisterRequest;
import com.obrelin.account.request.RegisterBaseRequest;

public class TrackingSignUpFragment extends SignUpFragment {

    RegisterBaseRequest pendingTask;

    public TrackingSignUpFragment() {
    }

    /**
     * Builds a new request on every call, so each submit sends the current email, password and
     * name.
     */
    @Override
    public void replaceContent() {
        showProgress();
        pendingTask = new RegisterRequest(getActivity().getApplicationContext(), this);
        pendingTask.email = emailField.getText().toString();
        pendingTask.password = passwordField.getText().toString();
        pendingTask.fullName = fullNameField.getText().toString();

        pendingTask.execute();
    }

}
