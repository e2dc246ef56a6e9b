/*
 * Pairs one account's data with its profile; both fields start null.
 */
package com.obrelin.votgloginlibrary.model;

public class SessionInfo {
    public AccountInfo account;
    public ProfileInfo profile;
}
