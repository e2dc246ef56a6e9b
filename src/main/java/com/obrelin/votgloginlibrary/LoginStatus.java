package com.obrelin.votgloginlibrary;

/**
 * Enumeration of all possible Login statuses.
 */
public enum LoginStatus {
    /** login was successful */
    LOGIN_SUCCESS,
    /** login failed */
    LOGIN_FAILED,
    /** user already exists */
    LOGIN_EXISTING_USER,
    /** password is incorrect */
    LOGIN_PASSWORD_FAILED,
    /** no user was found */
    LOGIN_NO_USER_FOUND,
    /** device is not registered */
    LOGIN_DEVICE_NOT_REGISTERED,
    /** status unknown */
    UNKNOWN
}
