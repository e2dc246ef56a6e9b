/*
 * Reports a registration check response from a CheckRegistrationBaseRequest. A non-empty 200 body
 * without an exception gives onLoginSuccess, an exception gives onLoginError, and everything else
 * gives onLoginEmpty.
 */
package com.obrelin.v3.net.request;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;
import com.obrelin.votgloginlibrary.xml.UserXmlParser;

class UserLoginResponseHandler implements ResponseListener {
    final CheckRegistrationBaseRequest owner;

    UserLoginResponseHandler(CheckRegistrationBaseRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseCode, String response, Exception ex) {
        if (responseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response) && ex==null) {
            AccountInfo account = LicenseXmlParser.parseLicense(response);
            ProfileInfo user = UserXmlParser.parseUser(response);
            // Neither parse result is checked here; onLoginSuccess receives both as the parsers
            // return them.
            owner.callback.onLoginSuccess(account, user);
        } else if(ex != null) {
            owner.callback.onLoginError(ex);
        } else {
            owner.callback.onLoginEmpty();
        }
    }
}
