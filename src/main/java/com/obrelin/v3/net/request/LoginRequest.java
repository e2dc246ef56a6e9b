package com.obrelin.v3.net.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Logs in with email and password; the user found goes to the LoginCallbacks.
 */
public class LoginRequest extends HttpRequest {

    public final LoginCallbacks callback;
    public String email, password;

    public LoginRequest(Context context, LoginCallbacks callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new LoginResponseHandler(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/user/login";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("email", email),
                new BasicNameValuePair("pass", password));
    }
}
