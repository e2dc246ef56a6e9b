/*
 * Registration check request that keeps all handling from CheckRegistrationBaseRequest, reports to
 * UserLoginCallbacks and sets only the v3.0 checkregistration endpoint path.
 */
package com.obrelin.v3.net.request;

import android.content.Context;

public class CheckRegistrationRequest extends CheckRegistrationBaseRequest {
    public CheckRegistrationRequest(Context context, UserLoginCallbacks callbacks) {
        super(context, callbacks);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/tracking/checkregistration";
    }
}
