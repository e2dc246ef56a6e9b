/*
 * Handles a license response for a LicenseRequest. On a 200 body that parses, it saves both the
 * license and the user profile through the stores, then reports onLicenseValid. Branches are tried
 * in order (no network, exception, 403, 406, 200 with a body, other), so exactly one outcome
 * fires, and onLicenseFinished follows it whenever a callback is set.
 */
package com.obrelin.account.request;

import android.text.TextUtils;
import android.util.Log;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.storage.LicenseStore;
import com.obrelin.votgloginlibrary.storage.UserInfoStore;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;
import com.obrelin.votgloginlibrary.xml.UserXmlParser;

class LicenseRequestAdapter implements ResponseListener {
    final LicenseRequest request;

    LicenseRequestAdapter(LicenseRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(int statusCode, String response,
                                  final Exception ex) {
        if (request.callback != null) {
            if (!request.isNetworkAvailable()) {
                request.callback.onLicenseNotFound();
            } else if (ex != null) {
                request.callback.onLicenseError(ex);
            } else if (statusCode == 403) {
                request.callback.onLicenseForbidden();
            } else if (statusCode == 406) {
                request.callback.onLicenseExpired();
            } else if (statusCode == 200 && !TextUtils.isEmpty(response)) {

                final AccountInfo parentResult = LicenseXmlParser
                        .parseLicense(response);

                // The profile is parsed but not checked; only the license result decides success,
                // so whatever parseUser returns is stored.
                final ProfileInfo userInfo = UserXmlParser.parseUser(response);

                if (parentResult == null) {
                    Log.e("UserLoginRequest",
                            "license parser failed : " + response);
                    request.callback.onLicenseError(null);
                } else {
                    // The license is stored before the profile, and both are stored before
                    // onLicenseValid, so the callback can already read them.
                    LicenseStore
                            .storeLicense(request.context, parentResult);
                    UserInfoStore.storeUserInfo(request.context, userInfo);
                    request.callback.onLicenseValid();
                }

            } else {
                // Covers a 200 with an empty body as well as any unhandled status.
                Log.e("UserLoginRequest", "failed with: " + statusCode);
                request.callback.onLicenseError(null);
            }
            request.callback.onLicenseFinished();
        }
    }
}
