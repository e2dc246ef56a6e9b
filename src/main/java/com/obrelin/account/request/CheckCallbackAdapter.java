/*
 * Turns a registration-check HTTP response into calls on the request's callback. A 200 with a
 * non-empty body is parsed as a license and delivered through onCheckLoaded, a 403 calls
 * onCheckRegistered, and anything else is an error. onCheckFinished then follows in every case.
 */
package com.obrelin.account.request;

import android.text.TextUtils;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;

class CheckCallbackAdapter implements ResponseListener {
    final UserRegisterRequest request;

    CheckCallbackAdapter(UserRegisterRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(int statusCode, String response,
                                  final Exception ex) {
        final String log = statusCode + ": " + response;
        // With no callback set, the response is dropped and not even onCheckFinished fires.
        if (request.callback != null) {
            // The exception argument plays no part; only the status and the body decide the
            // branch.
            if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                final AccountInfo accountInfo = LicenseXmlParser
                        .parseLicense(response);
                // A 200 body that does not parse is reported as an error, the same as any status
                // other than 403.
                if (accountInfo != null) {
                    request.callback.onCheckLoaded(accountInfo);
                } else {
                    request.callback.onCheckError();
                }
            } else if (statusCode == 403) {
                request.callback.onCheckRegistered();
            } else {
                request.callback.onCheckError();
            }
            request.callback.onCheckFinished();
        }
    }
}
