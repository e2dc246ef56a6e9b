/*
 * Handles a status response for a SubUserCreateTask. If a 200 body parses as a license, both the
 * license and the parsed user profile are saved before onStatusSuccess. A 403 calls
 * onStatusForbidden, and any other status or an unparsable body calls onStatusError.
 * onStatusFinished closes every case when a callback is set.
 */
package com.obrelin.account.request;

import android.text.TextUtils;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.storage.LicenseStore;
import com.obrelin.votgloginlibrary.storage.UserInfoStore;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;
import com.obrelin.votgloginlibrary.xml.UserXmlParser;

class RegisterStatusAdapter implements ResponseListener {
    final SubUserCreateTask request;

    RegisterStatusAdapter(final SubUserCreateTask request) {
        this.request = request;
    }

    @Override
    public void onResponse(final int statusCode, final String response,
                           final Exception ex) {
        String log = statusCode + ": " + response;
        if (request.callback != null) {
            // The exception argument plays no part in choosing the branch.
            if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                final AccountInfo licenseInfo = LicenseXmlParser
                        .parseLicense(response);
                // Only the license result is checked; the profile is stored exactly as parseUser
                // returned it.
                final ProfileInfo userInfo = UserXmlParser.parseUser(response);
                if (licenseInfo != null) {
                    LicenseStore
                            .storeLicense(request.context, licenseInfo);
                    UserInfoStore.storeUserInfo(request.context, userInfo);

                    request.callback.onStatusSuccess();
                } else {
                    request.callback.onStatusError();
                }
            } else if (statusCode == 403) {
                request.callback.onStatusForbidden();
            } else {
                request.callback.onStatusError();
            }
            request.callback.onStatusFinished();
        }
    }
}
