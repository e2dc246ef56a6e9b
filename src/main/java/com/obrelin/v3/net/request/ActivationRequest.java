package com.obrelin.v3.net.request;

import android.content.Context;

/**
 * Uses the ActivationBaseRequest handling; only the endpoint path is set here.
 */
public class ActivationRequest extends ActivationBaseRequest {
    public ActivationRequest(Context context, RegistrationView callbacks) {
        super(context, callbacks);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/tracking/activate";
    }
}
