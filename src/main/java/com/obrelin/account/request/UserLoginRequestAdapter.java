/*
 * Parses a successful login body into a ResultList with AccountXmlParser and hands it to
 * onLoginSuccess. An exception, a 406, a parse failure or any other status ends in onLoginExpired
 * or onLoginError instead. onLoginFinished closes the sequence in every branch when a callback is
 * set.
 */
package com.obrelin.account.request;

import android.text.TextUtils;
import android.util.Log;
import com.obrelin.votgloginlibrary.model.ResultList;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.xml.AccountXmlParser;

/**
 * Maps the login response to UserLoginCallback. Checks run in order, so without a network it reports
 * onLoginFailed even when an exception or status also arrived.
 */
class UserLoginRequestAdapter implements ResponseListener {
    final UserLoginRequest request;

    UserLoginRequestAdapter(UserLoginRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(int statusCode, String response,
                                  final Exception ex) {
        if (request.callback != null) {
            if (!request.isNetworkAvailable()) {
                request.callback.onLoginFailed();
            } else if (ex != null) {
                request.callback.onLoginError(ex);
            } else if (statusCode == 406) {
                request.callback.onLoginExpired();
            } else if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                final ResultList parentResult = AccountXmlParser
                        .parseAccount(response);
                // A parse failure is logged with the full body and reported as onLoginError with a
                // null exception, the same as an unexpected status.
                if (parentResult == null) {
                    Log.e("UserLoginRequest", "parent parser failed : "
                            + response);
                    request.callback.onLoginError(null);
                } else {
                    request.callback.onLoginSuccess(parentResult);
                }

            } else {
                Log.e("UserLoginRequest", "failed with: " + statusCode);
                request.callback.onLoginError(null);
            }
            request.callback.onLoginFinished();
        }
    }
}
