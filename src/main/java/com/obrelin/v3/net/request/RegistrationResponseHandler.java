/*
 * Handles the registration response for an ActivationBaseRequest. A 200 body that parses as a
 * license is saved together with a profile built from the request's full name and email, and then
 * the view is closed. A 401 reports an unknown user, anything else reports failure, and
 * onRequestFinished follows every case when a callback is set.
 */
package com.obrelin.v3.net.request;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.storage.LicenseStore;
import com.obrelin.votgloginlibrary.storage.UserInfoStore;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;

class RegistrationResponseHandler implements ResponseListener {
    final ActivationBaseRequest owner;

    RegistrationResponseHandler(ActivationBaseRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseCode, String response, Exception ex) {
        String msg = responseCode + ": " + response;

        if (owner.callback != null) {
            // Only responseCode and response choose the branch; the exception argument and network
            // state are not read.
            if (responseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response)) {
                AccountInfo account = LicenseXmlParser.parseLicense(response);

                if (account != null) {
                    ProfileInfo profile = new ProfileInfo();
                    profile.setFirstName(owner.fullName);
                    profile.setLastName("");
                    profile.setEmail(owner.email);

                    // Both stores are called before finishActivity. The whole full name goes into
                    // the first name, with an empty last name.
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

            owner.callback.onRequestFinished();
        }
    }
}
