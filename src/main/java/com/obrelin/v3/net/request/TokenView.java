/*
 * Callbacks that TokenResponseHandler uses to deliver a parsed account or to report closing, an
 * unknown user or failure.
 */
package com.obrelin.v3.net.request;

import com.obrelin.votgloginlibrary.model.AccountInfo;

public interface TokenView {
    void finishActivity();
    void onUserNotFound();
    void onRegistrationFailed();
    void onTokenReceived(AccountInfo account);
}
