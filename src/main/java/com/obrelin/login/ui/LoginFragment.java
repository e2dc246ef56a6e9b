/*
 * Login screen that sends the entered email and password through a reused login request and then
 * picks the next fragment. LoginCallback fills hasLoginResult, loginResult and hasAccounts.
 * createFragment reads these fields to choose registration, the sub-user list or sub-user
 * registration, and then clears the flags. A password reset runs as a separate request whose
 * callback shows its alerts on this fragment.
 */
package com.obrelin.login.ui;

import android.support.v4.app.Fragment;

import com.obrelin.account.request.ForgotPasswordRequest;
import com.obrelin.account.request.UserLoginRequest;
import com.obrelin.account.request.UserLoginCallback;
import com.obrelin.activity.base.internal.fragment.BaseFragment;
import com.obrelin.activity.base.internal.fragment.BaseLoginFragment;
import com.obrelin.dialogs.LoginActionHandler;
import com.obrelin.votgloginlibrary.model.ResultList;

public class LoginFragment extends BaseLoginFragment implements LoginActionHandler {

    final static String TAG = LoginFragment.class.getSimpleName();
    UserLoginCallback loginCallback;
    UserLoginRequest loginTask;
    ForgotPasswordRequest forgotPasswordTask;
    /**
     * Set by LoginCallback on success and cleared by getLoginTask, onRegisterClicked and
     * createFragment, so an old result cannot choose the next screen.
     */
    boolean hasLoginResult = false;
    boolean hasAccounts = false;
    ResultList loginResult;
    
    @Override
    protected Fragment createFragment() throws IllegalAccessException, java.lang.InstantiationException {
        Fragment fragment = null;
        
        // Without a login result, the base class builds the fragment and its class is set to
        // RegistrationFragment; onRegisterClicked leads here.
        if (! hasLoginResult) {
            fragment = super.createFragment();
            ((BaseFragment) fragment).setFragmentClass(RegistrationFragment.class);
        }
        else if (hasAccounts) {
            fragment = SubUserListFragment.newInstance(loginResult);
        }
        else {
        	// Reached after a successful login with an empty item list; loginResult.profile
        	// supplies the user id.
        	fragment = SubUserRegistrationFragment.newInstance(loginResult.profile.getUserId(), false);
        }
        
        // Both flags are cleared on every call, so a later createFragment without a new login
        // falls back to the registration branch.
        hasLoginResult = false;
        hasAccounts = false;
        return fragment;
    }


    /**
     * One UserLoginRequest is reused per fragment; hasLoginResult is cleared so a new attempt does not
     * keep the previous result.
     */
    protected UserLoginRequest getLoginTask() {
        hasLoginResult = false;
        if (loginTask == null) {
            loginTask = new UserLoginRequest(
                    getActivity().getApplicationContext(), getLoginCallback());
        }
        return loginTask;
    }
    
    protected UserLoginCallback getLoginCallback() {
        if (loginCallback == null) {
            loginCallback = new LoginCallback(this);
        }
        return loginCallback;
    }

    @Override
    protected void replaceContent() {
        UserLoginRequest task = getLoginTask();
        task.username = (emailField.getText().toString());
        task.password = (passwordField.getText().toString());
        showProgress();
        task.execute();
    }

    @Override
    public Class getFragmentClass() {
        return RegistrationFragment.class;
    }

    @Override
    public void onForgotPassword() {
        showProgress();
        // A new request is created for each reset and holds the email field's text at the moment
        // of the click.
        forgotPasswordTask = new ForgotPasswordRequest(getActivity(), emailField.getText().toString(),
                new LoginForgotPasswordCallback(this));
        forgotPasswordTask.execute();
    }
    
    @Override
    protected void onRegisterClicked() {

        // Clearing the flag makes the following createFragment take the RegistrationFragment
        // branch even after an earlier login.
        hasLoginResult = false;
        setAddToBackStack(true);
    }
    
    @Override
    public void onOverrideConfirmed() {
    }
}
