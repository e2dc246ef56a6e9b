package com.obrelin.v3.net.request;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.storage.LicenseStore;
import com.obrelin.votgloginlibrary.storage.UserInfoStore;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;
import com.obrelin.votgloginlibrary.xml.UserXmlParser;

/**
 * Sub-user registration response. Success needs a 200, a non-empty body and a parsed license.
 */
class SubuserRegistrationResponseHandler implements ResponseListener {
    final RegistrationRequest owner;

    SubuserRegistrationResponseHandler(RegistrationRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseCode, String response, Exception ex) {
        String msg = responseCode + ": " + response;

        if (owner.callback != null) {
            if (responseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response)) {
                AccountInfo account = LicenseXmlParser.parseLicense(response);
                ProfileInfo profile = UserXmlParser.parseUser(response);

                // Only the license is checked here; the profile is stored whatever the parser
                // returned.
                if (account != null) {
                    LicenseStore.storeLicense(owner.context, account);
                    UserInfoStore.storeUserInfo(owner.context, profile);

                    owner.callback.finishActivity();

                } else {
                    owner.callback.onRegistrationFailed();
                }
            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                owner.callback.onUserNotFound();
            } else {
                owner.callback.onRegistrationFailed();
            }

            // Always runs last, which clears the fragment's pending request.
            owner.callback.onRequestFinished();
        }
    }
}
