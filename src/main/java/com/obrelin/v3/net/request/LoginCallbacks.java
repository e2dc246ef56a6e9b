/*
 * Login outcome callbacks. LoginResponseHandler calls exactly one outcome method per response,
 * then onLoginFinished.
 */
package com.obrelin.v3.net.request;

import com.obrelin.votgloginlibrary.model.ProfileInfo;

public interface LoginCallbacks {
    void onLoginDenied();
    void onLoginSuccess(ProfileInfo user);

    void onLoginFinished();

    void onLoginError(Exception ex);

    void onForbidden();

    void onLoginRetry();
}
