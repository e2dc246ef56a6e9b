/*
 * Turns a token HTTP response into TokenView calls for a LoginDetailsRequest. A 200 body that
 * parses as a license goes to onTokenReceived, and a 403 closes the activity. Any other result,
 * including a parse failure, reports an unknown user.
 */
package com.obrelin.v3.net.request;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;

class TokenResponseHandler implements ResponseListener {
    final LoginDetailsRequest owner;

    TokenResponseHandler(LoginDetailsRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseCode, String response, Exception ex) {
        String msg = responseCode + ": " + response;

        if (owner.callback != null) {
            if (responseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response)) {
                AccountInfo account = LicenseXmlParser.parseLicense(response);

                if (account != null) {
                    owner.callback.onTokenReceived(account);
                } else {
                    owner.callback.onUserNotFound();
                }
            }
            else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                owner.callback.finishActivity();
            }
            else {
                owner.callback.onUserNotFound();
            }

            // This call runs after every branch whenever a callback is set, including after a
            // token has been received.
            owner.callback.onRegistrationFailed();
        }
    }
}
