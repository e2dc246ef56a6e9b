package com.obrelin.v3.net.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Parent login: the answer lists the user's sub-users and goes to the ParentLoginCallbacks.
 */
public class ParentLoginRequest extends HttpRequest {

    public final ParentLoginCallbacks callback;
    public String email, password;

    public ParentLoginRequest(Context context, ParentLoginCallbacks callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new ParentLoginResponseHandler(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/user/parentlogin";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("email", email),
                new BasicNameValuePair("pass", password));
    }
}
