package com.obrelin.login.ui;

import com.obrelin.account.request.RegisterRequest;
import com.obrelin.account.request.SubUserTaskHandle;

public class SubUserUpdateTask extends SignUpFragment {

    SubUserTaskHandle pendingTask;

    public SubUserUpdateTask() {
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
