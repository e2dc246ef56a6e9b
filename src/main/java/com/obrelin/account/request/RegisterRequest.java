/*
 * Gives RegisterBaseRequest the register endpoint path and passes the RegisterCallback to its
 * constructor.
 */
package com.obrelin.account.request;

import android.content.Context;

public class RegisterRequest extends RegisterBaseRequest {
    public RegisterRequest(Context context, RegisterCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/tracking/register";
    }
}
