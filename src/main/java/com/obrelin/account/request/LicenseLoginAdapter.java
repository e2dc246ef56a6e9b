/*
 * Maps a response for a ForgotPasswordTask onto its callback by trying cases in order: no network,
 * exception, 403, 406, then a 200 body, else an error. Only a 200 body that parses as a license
 * reaches onLicenseLoaded; a parse failure is logged with the body and sent as onLoginError with a
 * null exception.
 */
package com.obrelin.account.request;

import android.text.TextUtils;
import android.util.Log;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;

class LicenseLoginAdapter implements ResponseListener {
    final ForgotPasswordTask request;

    LicenseLoginAdapter(final ForgotPasswordTask request) {
        this.request = request;
    }

    @Override
    public void onResponse(final int statusCode, final String response,
                           final Exception ex) {
        if (request.callback != null) {
            // The network is checked first, so being offline wins even if a status or an exception
            // arrived.
            if (!request.isNetworkAvailable()) {
                request.callback.onLoginExpired();
            } else if (ex != null) {
                request.callback.onLoginError(ex);
            } else if (statusCode == 403) {
                request.callback.onLoginFinished();
            } else if (statusCode == 406) {
                request.callback.onLoginSuccess();
            } else if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                final AccountInfo accountInfo = LicenseXmlParser
                        .parseLicense(response);

                if (accountInfo == null) {
                    Log.e("UserLoginRequest", "license parser failed : "
                            + response);
                    request.callback.onLoginError((Exception) null);
                } else {
                    request.callback.onLicenseLoaded(accountInfo);
                }

            } else {
                Log.e("UserLoginRequest", "failed with: " + statusCode);
                request.callback.onLoginError((Exception) null);
            }
            // onLoginForbidden runs after every branch as the closing call whenever a callback is
            // set.
            request.callback.onLoginForbidden();
        }
    }
}
