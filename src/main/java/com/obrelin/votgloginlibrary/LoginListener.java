package com.obrelin.votgloginlibrary;

/**
 * Register callbacks to receive login action results.
 */
@Deprecated
public interface LoginListener {
    /**
     * Listener for a login result.
     * @param status result of login status.
     */
    void onLoginStatus(LoginStatus status);

    /**
     * Listener for license information.
     */
    void onLicenseInfo(int total, String remaining, String total2, String remaining2);
    /**
     * GetUserInfoTask passes LOGIN_SUCCESS only after user info was parsed and stored, and
     * LOGIN_FAILED otherwise.
     */
    void onUserInfoStatus(LoginStatus result);
}
