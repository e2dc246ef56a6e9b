/*
 * Completes a registration. A 200 body that parses as a license is stored together with a profile
 * built locally from the request's fullName and email, and then onRegisterSuccess fires. A 403
 * calls onRegisterForbidden and everything else calls onRegisterError. onRegisterFinished follows
 * every outcome when a callback is set.
 */
package com.obrelin.account.request;

import android.text.TextUtils;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.storage.LicenseStore;
import com.obrelin.votgloginlibrary.storage.UserInfoStore;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;

class RegisterRequestAdapter implements ResponseListener {
    final RegisterBaseRequest request;

    RegisterRequestAdapter(final RegisterBaseRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(final int statusCode, final String response,
                           final Exception ex) {
        if (request.callback != null) {
            // The exception argument is ignored; the status and the body alone decide the branch.
            if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                final AccountInfo accountInfo = LicenseXmlParser
                        .parseLicense(response);
                if (accountInfo != null) {
                    // The profile comes from the request, not the response. The whole full name
                    // goes into first name, and last name is left empty.
                    ProfileInfo profileInfo = new ProfileInfo();
                    profileInfo.setFirstName(request.fullName);
                    profileInfo.setLastName("");
                    profileInfo.setEmail(request.email);

                    LicenseStore.storeLicense(request.context, accountInfo);
                    UserInfoStore.storeUserInfo(request.context, profileInfo);
                    request.callback.onRegisterSuccess();
                } else {
                    request.callback.onRegisterError();
                }
            } else if (statusCode == 403) {
                request.callback.onRegisterForbidden();
            } else {
                request.callback.onRegisterError();
            }
            request.callback.onRegisterFinished();
        }
    }
}
