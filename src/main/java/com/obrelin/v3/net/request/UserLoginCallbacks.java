/*
 * Outcomes of a registration check. UserLoginResponseHandler calls exactly one of these per
 * response, with no finishing call.
 */
package com.obrelin.v3.net.request;

import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;

public interface UserLoginCallbacks {
    void onLoginSuccess(AccountInfo account, ProfileInfo user);
    void onLoginError(Exception ex);
    void onLoginEmpty();
}
