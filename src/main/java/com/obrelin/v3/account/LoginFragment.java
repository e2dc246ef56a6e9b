package com.obrelin.v3.account;

import android.support.v4.app.Fragment;

import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.v3.net.request.ParentLoginCallbacks;
import com.obrelin.v3.net.request.ParentLoginRequest;
import com.obrelin.votgloginlibrary.model.ResultList;

/**
 * v3 parent login (ParentalControlApp): after a login the sub-user list follows; forgot password
 * and the register link work as in LoginFragment2.
 */
public class LoginFragment extends LoginFragment2 implements ParentLoginCallbacks {

    ParentLoginRequest parentLoginRequest;
    ResultList loginResult;

    @Override
    protected Fragment createFragment() throws IllegalAccessException, java.lang.InstantiationException {
        // Without a login result this is the register link's screen.
        Fragment fragment = loginResult == null ? super.createFragment() : SubUserListFragment.newInstance(loginResult);
        loginResult = null;
        return fragment;
    }

    @Override
    protected void replaceContent() {
        if (parentLoginRequest == null) {
            parentLoginRequest = new ParentLoginRequest(getActivity().getApplicationContext(), this);
        }
        loginResult = null;
        parentLoginRequest.email = emailField.getText().toString();
        parentLoginRequest.password = passwordField.getText().toString();
        showProgress();
        parentLoginRequest.execute();
    }

    @Override
    public void onParentLoaded(ResultList result) {
        loginResult = result;
        setAddToBackStack(true);
    }

    @Override
    public void onFinished() {
        hideProgress();
    }

    @Override
    public void onError(Exception ex) {
        showDialog(LoginDialogs.class, 303);
    }

    @Override
    public void onDenied() {
        showDialog(LoginDialogs.class, 302);
    }

    @Override
    public void onRetry() {
        showDialog(LoginDialogs.class, 304);
    }
}
