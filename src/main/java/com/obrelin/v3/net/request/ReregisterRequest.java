package com.obrelin.v3.net.request;

import android.content.Context;

/**
 * Same callbacks as TrackingRequest, sent to the reregister path.
 */
public class ReregisterRequest extends TrackingRequest {
    public ReregisterRequest(Context context, VerificationCallbacks callbacks) {
        super(context, callbacks);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/tracking/reregister";
    }
}
