/*
 * Plain holder for one account's server data. It keeps public identity, state and session fields,
 * plus a token, its refresh token and its issue and expiry dates, which are package-private and
 * reached through getters and setters.
 */
package com.obrelin.votgloginlibrary.model;

import java.util.Date;

public class AccountInfo {

    public int statusCode;
    public String username;
    public String password;
    public String email;
    public String phoneNumber;
    public String deviceId;
    public boolean locked;
    public boolean enabled;
    public String sessionKey;
    public String sessionSecret;
    String token;
    /**
     * The dates are stored as given. Nothing here checks that expiry comes after issue or that the
     * token is still valid.
     */
    Date tokenIssueDate;
    Date tokenExpiryDate;
    String refreshToken;

    public Date getTokenIssueDate() {
        return tokenIssueDate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenIssueDate(Date tokenIssueDate) {
        this.tokenIssueDate = tokenIssueDate;
    }

    public String getToken() {
        return token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenExpiryDate(Date tokenExpiryDate) {
        this.tokenExpiryDate = tokenExpiryDate;
    }

    public Date getTokenExpiryDate() {
        return tokenExpiryDate;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
