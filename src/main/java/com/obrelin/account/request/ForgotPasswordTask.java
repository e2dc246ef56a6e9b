package com.obrelin.account.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Logs in with email and password to find the user's license; the answer goes to the
 * LicenseLoginCallback.
 */
public class ForgotPasswordTask extends HttpRequest {

    public final LicenseLoginCallback callback;
    public String email, password;

    public ForgotPasswordTask(Context context, LicenseLoginCallback callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new LicenseLoginAdapter(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/license/login";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("email", email),
                new BasicNameValuePair("pass", password));
    }
}
