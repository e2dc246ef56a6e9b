package com.obrelin.account.request;

import android.content.Context;
import com.obrelin.votgloginlibrary.network.AuthRequest;
import com.obrelin.votgloginlibrary.network.ResultCallback;

/**
 * Sends only the email with the result callback; getPath supplies the endpoint path.
 */
public class ForgotPasswordRequest extends AuthRequest {

    public ForgotPasswordRequest(Context context, final String email,
                                 ResultCallback resultCallback) {
        super(context, email, resultCallback);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/user/forgotpassword";
    }

}
