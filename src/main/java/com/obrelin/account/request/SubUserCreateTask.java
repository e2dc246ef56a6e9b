package com.obrelin.account.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Registers this device as a sub-user, by name, under the owner's user id; the answer goes to the
 * RegisterStatusCallback.
 */
public class SubUserCreateTask extends HttpRequest {

    public final RegisterStatusCallback callback;
    public String ownerId, name;

    public SubUserCreateTask(Context context, RegisterStatusCallback callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new RegisterStatusAdapter(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/subuser/register";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("ownerId", ownerId),
                new BasicNameValuePair("fullName", name));
    }
}
