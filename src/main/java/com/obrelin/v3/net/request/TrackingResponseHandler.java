/*
 * Handles the tracking response for a TrackingRequest by reporting to its VerificationCallbacks.
 * With no network it asks to show registration. With a 200 body that parses as both a license and
 * a user, it saves both and navigates back; otherwise it asks to show activation. onCancel follows
 * every case when a callback is set.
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
import com.obrelin.votgloginlibrary.xml.UserXmlParser;

class TrackingResponseHandler implements ResponseListener {
    final TrackingRequest owner;

    TrackingResponseHandler(TrackingRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseCode, String response, Exception ex) {
        if (owner.callback != null) {
            if (!owner.isNetworkAvailable()) {
                owner.callback.onShowRegistration();
            } else if (responseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response)) {
                AccountInfo account = LicenseXmlParser.parseLicense(response);
                // License and user are parsed from the same body. If either result is null nothing
                // is stored, so one is never saved without the other.
                ProfileInfo profile = UserXmlParser.parseUser(response);
                if (account != null && profile != null) {
                    LicenseStore.storeLicense(owner.context, account);
                    UserInfoStore.storeUserInfo(owner.context, profile);
                    owner.callback.onNavigateBack();
                } else {
                    owner.callback.onShowActivation();
                }
            } else {
                owner.callback.onShowActivation();
            }

            owner.callback.onCancel();
        }
    }
}
