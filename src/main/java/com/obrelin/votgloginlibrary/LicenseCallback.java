package com.obrelin.votgloginlibrary;

/**
 * Implementations may be called on a worker thread, and a serverTime of 0 means no time was read.
 */
public interface LicenseCallback {

    /**
     *
     * @param result      outcome of the request
     * @param serverTime  The time of the server in milliseconds, or 0 if it could not be read
     */
    public void onResult(LoginStatus result, long serverTime);
}
