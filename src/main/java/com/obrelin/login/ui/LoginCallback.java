/*
 * Receives the outcome of a login request for LoginFragment. Each failure shows a dialog chosen by
 * numeric id, and completion hides the progress indicator. On success the result and flags are
 * stored on the fragment, and setAddToBackStack(true) is called. LoginFragment.createFragment
 * later reads those fields to pick the next screen.
 */
package com.obrelin.login.ui;

import com.obrelin.account.request.UserLoginCallback;
import com.obrelin.dialogs.LoginDialogs;
import com.obrelin.votgloginlibrary.model.ResultList;

class LoginCallback implements UserLoginCallback {
    
    final LoginFragment fragment;
    
    LoginCallback(LoginFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onLoginExpired() {
        fragment.showDialog(LoginDialogs.class, 302);
    }

    @Override
    public void onLoginError(Exception e) {
        fragment.showDialog(LoginDialogs.class, 303);
    }

    @Override
    public void onLoginSuccess(ResultList result) {
        // the next fragment lists the sub-users,
    	// or shows the sub-user registration when there are none
        fragment.hasLoginResult = true;
        fragment.loginResult = result;
        
        // hasAccounts is only ever set to true here; LoginFragment.createFragment resets it to
        // false after each use.
        if (fragment.loginResult.items.size()>0)
        	fragment.hasAccounts = true;
        
        fragment.setAddToBackStack(true);
    }
    
	@Override
	public void onLoginFinished() {
		fragment.hideProgress();
	}
	@Override
	public void onLoginFailed() {
        fragment.showDialog(LoginDialogs.class, 304);
	}
}
