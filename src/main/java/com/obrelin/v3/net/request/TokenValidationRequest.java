package com.obrelin.v3.net.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Checks an activation code; the answer goes to the ActivationView.
 */
public class TokenValidationRequest extends HttpRequest {

    public final ActivationView callback;
    public String activationCode;

    public TokenValidationRequest(Context context, ActivationView callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new TokenValidationResponseHandler(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/activate/verify";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("activationCode", activationCode));
    }
}
