/*
 * Sign-up screen that sends the email, full name and password from the base form as a registration
 * request. The request reports back through the RegisterCallback methods: each outcome shows a
 * dialog chosen by numeric id, and completion hides the progress indicator and drops the request.
 */
package com.obrelin.login.ui;

import com.obrelin.account.request.RegisterCallback;
import com.obrelin.account.request.RegisterBaseRequest;
import com.obrelin.activity.base.internal.fragment.BaseRegisterFragment;
import com.obrelin.dialogs.RegistrationDialogs;
import com.obrelin.dialogs.RetryHandler;

public class SignUpFragment extends BaseRegisterFragment implements RetryHandler, RegisterCallback {
	
    RegisterBaseRequest signUpTask;
    
    @Override
    public void replaceContent() {
        showProgress();
        // Each call creates a fresh request and replaces any earlier one held in signUpTask; retry
        // goes through this same path.
        signUpTask = new RegisterBaseRequest(getActivity().getApplicationContext(), this);
        signUpTask.email = emailField.getText().toString();
        signUpTask.fullName = fullNameField.getText().toString();
        signUpTask.password = passwordField.getText().toString();
        signUpTask.execute();
    }

	@Override
	public Class getFragmentClass() {
		return null;
	}

	@Override
	public void retry() {
		replaceContent();
	}

	@Override
	public void onRegisterSuccess() {
        showDialog(RegistrationDialogs.class, 300);
	}

	@Override
	public void onRegisterForbidden() {
        showDialog(RegistrationDialogs.class, 301);
	}

	@Override
	public void onRegisterError() {
        showDialog(RegistrationDialogs.class, 303);
	}

	@Override
	public void onRegisterFinished() {
        hideProgress();
        // Dropping the request reference after completion leaves signUpTask null until the next
        // submit.
        signUpTask = null;
	}
}
