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
     * Result of sending the emergency numbers: status is the HTTP status code or -1, then the numbers sent.
     */
    void onLicenseInfo(int status, String emergencyNumber, String adminNumber, String admin2Number);
    /**
     * GetUserInfoTask passes LOGIN_SUCCESS only after user info was parsed and stored, and
     * LOGIN_FAILED otherwise.
     */
    void onUserInfoStatus(LoginStatus result);
}
