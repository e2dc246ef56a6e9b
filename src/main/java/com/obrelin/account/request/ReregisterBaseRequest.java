package com.obrelin.account.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Moves the license of the user with userId to this device; the answer goes to the
 * ReloginCallback.
 */
public class ReregisterBaseRequest extends HttpRequest {

    public final ReloginCallback callback;
    public String userId;

    public ReregisterBaseRequest(Context context, ReloginCallback callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new ReloginRequestAdapter(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/application/reregister";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("userId", userId));
    }
}
