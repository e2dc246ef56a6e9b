package com.obrelin.login.ui;

import com.obrelin.account.request.ForgotPasswordRequest;
import com.obrelin.account.request.LicenseRequest;
import com.obrelin.activity.base.internal.fragment.BaseLoginFragment;
import com.obrelin.dialogs.LoginActionHandler;

public class UserLoginNoDeviceCheckFragment extends BaseLoginFragment implements LoginActionHandler {
    
    final static String TAG = UserLoginNoDeviceCheckFragment.class.getSimpleName();
    LicenseRequest resetTask;
    ForgotPasswordRequest sendTask;
    
    @Override
    protected void replaceContent() {
        // LicenseRequest is created once and reused; email and password are refreshed before each
        // start.
        if (resetTask==null)
            resetTask = new LicenseRequest(getActivity().getApplicationContext(), new ForgotPasswordListener(this));
        resetTask.email = (emailField.getText().toString());
        resetTask.password = (passwordField.getText().toString());
        showProgress();
        resetTask.execute();
    }

    @Override
    public Class getFragmentClass() {
        return SignUpFragment.class;
    }

    @Override
    public void onForgotPassword() {
        showProgress();
        // Kept in sendTask because ForgotPasswordSuccessDialog reads its email to build the
        // message.
        sendTask = new ForgotPasswordRequest(getActivity(), emailField.getText().toString(), new ForgotPasswordCallback(this));
        sendTask.execute();
    }

    @Override
    protected void onRegisterClicked() {
        setAddToBackStack(true);
    }

	@Override
	public void onOverrideConfirmed() {
	}
}
