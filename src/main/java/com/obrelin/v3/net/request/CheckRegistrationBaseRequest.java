package com.obrelin.v3.net.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Asks whether this device is registered; the answer goes to the UserLoginCallbacks.
 */
public class CheckRegistrationBaseRequest extends HttpRequest {

    public final UserLoginCallbacks callback;

    public CheckRegistrationBaseRequest(Context context, UserLoginCallbacks callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new UserLoginResponseHandler(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/application/checkregistration";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)));
    }
}
