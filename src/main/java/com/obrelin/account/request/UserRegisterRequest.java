package com.obrelin.account.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Registers an administrator with email and password; the answer goes to the CheckCallback.
 */
public class UserRegisterRequest extends HttpRequest {

    public final CheckCallback callback;
    public String email, password;

    public UserRegisterRequest(Context context, CheckCallback callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new CheckCallbackAdapter(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/user/register";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("brandId", BrandInfo.getBrandId(context)),
                new BasicNameValuePair("email", email),
                new BasicNameValuePair("pass", password));
    }
}
