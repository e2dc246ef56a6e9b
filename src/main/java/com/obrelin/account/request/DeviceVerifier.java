package com.obrelin.account.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Asks whether this device is registered; the answer goes to the TrackingCallback given here.
 */
public class DeviceVerifier extends HttpRequest {

    public final TrackingCallback callback;

    public DeviceVerifier(Context context, TrackingCallback callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new TrackingRequestAdapter(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/application/checkregistration";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)));
    }
}
