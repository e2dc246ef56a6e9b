/*
 * Applies a re-registration response for a ReregisterBaseRequest. When a 200 body yields both a
 * license and a user profile, both are stored and onReloginSuccess fires. Every other networked
 * response, including all non-200 statuses, ends in onReloginFailed. onReloginFinished follows
 * each outcome when a callback is set.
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

class ReloginRequestAdapter implements ResponseListener {
    final ReregisterBaseRequest request;

    ReloginRequestAdapter(ReregisterBaseRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(int statusCode, String response,
                                  final Exception ex) {
        if (request.callback != null) {
            // Without a network it reports forbidden, not failed.
            if (!request.isNetworkAvailable()) {
                request.callback.onReloginForbidden();
            } else if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                final AccountInfo licenseInfo = LicenseXmlParser
                        .parseLicense(response);
                final ProfileInfo userInfo = UserXmlParser.parseUser(response);
                // Success needs both parses to succeed, so a body that has a license but no
                // profile counts as a failure.
                if (licenseInfo != null && userInfo != null) {
                    // Storage happens before onReloginSuccess, so the callback sees the new
                    // values.
                    LicenseStore
                            .storeLicense(request.context, licenseInfo);
                    UserInfoStore.storeUserInfo(request.context, userInfo);

                    request.callback.onReloginSuccess();
                } else {
                    request.callback.onReloginFailed();
                }
            } else {
                request.callback.onReloginFailed();
            }
            request.callback.onReloginFinished();
        }
    }
}
