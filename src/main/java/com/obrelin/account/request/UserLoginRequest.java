package com.obrelin.account.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Parent login: the answer lists the user's sub-users and goes to the UserLoginCallback.
 */
public class UserLoginRequest extends HttpRequest {

    public final UserLoginCallback callback;
    public String username, password;

    public UserLoginRequest(Context context, UserLoginCallback callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new UserLoginRequestAdapter(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/user/login";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("email", username),
                new BasicNameValuePair("pass", password));
    }
}
