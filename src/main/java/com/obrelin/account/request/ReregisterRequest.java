/*
 * Gives ReregisterBaseRequest the reregister endpoint path and passes the ReloginCallback to its
 * constructor.
 */
package com.obrelin.account.request;

import android.content.Context;

public class ReregisterRequest extends ReregisterBaseRequest {
    public ReregisterRequest(Context context, ReloginCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/tracking/reregister";
    }
}
