package com.obrelin.account.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Signs up a user (email, full name, password) on this device; the answer goes to the
 * RegisterCallback.
 */
public class RegisterBaseRequest extends HttpRequest {

    public final RegisterCallback callback;
    public String email, fullName, password;

    public RegisterBaseRequest(Context context, RegisterCallback callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new RegisterRequestAdapter(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/application/register";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("brandId", BrandInfo.getBrandId(context)),
                new BasicNameValuePair("email", email),
                new BasicNameValuePair("pass", password),
                new BasicNameValuePair("fullName", fullName));
    }
}
