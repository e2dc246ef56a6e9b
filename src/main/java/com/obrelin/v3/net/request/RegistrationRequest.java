package com.obrelin.v3.net.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Registers this device as a sub-user, by name, under the owner's user id; the answer goes to the
 * TrackingView.
 */
public class RegistrationRequest extends HttpRequest {

    public final TrackingView callback;
    public String ownerId, fullName;

    public RegistrationRequest(Context context, TrackingView callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new SubuserRegistrationResponseHandler(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/subuser/register";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("ownerId", ownerId),
                new BasicNameValuePair("fullName", fullName));
    }
}
