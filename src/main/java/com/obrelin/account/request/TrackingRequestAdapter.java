/*
 * Delivers a tracking response for a DeviceVerifier as exactly one callback call. A 200 with a
 * body and no exception yields both parsed results, an exception yields onTrackingError, and
 * anything else yields onTrackingFinished.
 */
package com.obrelin.account.request;

import android.text.TextUtils;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;
import com.obrelin.votgloginlibrary.xml.UserXmlParser;

class TrackingRequestAdapter implements ResponseListener {
    final DeviceVerifier request;

    TrackingRequestAdapter(DeviceVerifier request) {
        this.request = request;
    }

    @Override
    public void onResponse(final int statusCode, final String response,
                           final Exception ex) {
        if (statusCode == 200 && !TextUtils.isEmpty(response) && ex == null) {
            final AccountInfo licInfo = LicenseXmlParser
                    .parseLicense(response);
            // Neither parse result is checked, so the receiver gets whatever the parsers returned.
            final ProfileInfo profileInfo = UserXmlParser.parseUser(response);
            request.callback.onTrackingLoaded(licInfo, profileInfo);
        } else if (ex != null) {
            request.callback.onTrackingError(ex);
        } else {
            // Reached only for a non-200 status or an empty body with no exception.
            request.callback.onTrackingFinished();
        }
    }
}
