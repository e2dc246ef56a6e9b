/*
 * Abstract base for requests that post one email with the brand's application id; the dispatcher
 * set up by CallbackRequest reports the answer to the ResultCallback.
 */
package com.obrelin.votgloginlibrary.network;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts an account email (the forgot-password requests) and reports through a ResultCallback.
 */
public abstract class AuthRequest extends CallbackRequest {

    public final String email;

    public AuthRequest(Context context, String email, ResultCallback callback) {
        super(context, callback);
        this.email = email;
    }

    public void execute() {
        // The application id is read from the context on each call.
        execute(new BasicNameValuePair("email", email),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)));
    }
}
