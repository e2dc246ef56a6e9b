/*
 * Builds the reregister POST of device id, application id and userId. Its TrackingResponseHandler,
 * created in the constructor, routes the server's answer to callback.
 */
package com.obrelin.v3.net.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Moves the license of the user with userId to this device; the answer goes to the
 * VerificationCallbacks.
 */
public class TrackingRequest extends HttpRequest {

    public final VerificationCallbacks callback;
    /**
     * Must be set before execute(), which reads it only at that point.
     */
    public String userId;

    public TrackingRequest(Context context, VerificationCallbacks callback) {
        // The listener cannot be built here because this cannot be passed to super(), so it is
        // assigned on the next line.
        super(context, null);
        this.callback = callback;
        this.listener = new TrackingResponseHandler(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/application/reregister";
    }

    public void execute() {
        // Device and application ids are read from the context on each call, not cached.
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("userId", userId));
    }
}
