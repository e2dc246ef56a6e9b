/*
 * AuthRequest that targets the v3.0 forgot-password endpoint. Everything else comes from
 * AuthRequest, which receives the context, the email and the ResultCallback.
 */
package com.obrelin.v3.net.request;

import android.content.Context;

import com.obrelin.votgloginlibrary.network.AuthRequest;
import com.obrelin.votgloginlibrary.network.ResultCallback;

public class ForgotPasswordRequest extends AuthRequest {
    public ForgotPasswordRequest(Context context, String email, ResultCallback callback) {
        super(context, email, callback);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/user/forgotpassword";
    }
}
