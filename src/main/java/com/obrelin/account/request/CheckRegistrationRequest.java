/*
 * Gives DeviceVerifier the check-registration endpoint path and hands the TrackingCallback to its
 * constructor.
 */
package com.obrelin.account.request;

import android.content.Context;

public class CheckRegistrationRequest extends DeviceVerifier {
    public CheckRegistrationRequest(Context context,
                                    TrackingCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/tracking/checkregistration";
    }
}
