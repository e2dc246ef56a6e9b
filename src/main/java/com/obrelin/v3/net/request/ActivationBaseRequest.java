package com.obrelin.v3.net.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Registers a user (email, full name, password) on this device with an activation code; the answer
 * goes to the RegistrationView.
 */
public class ActivationBaseRequest extends HttpRequest {

    public final RegistrationView callback;
    public String activationCode, fullName, password, email;

    public ActivationBaseRequest(Context context, RegistrationView callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new RegistrationResponseHandler(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/application/activate";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("brandId", BrandInfo.getBrandId(context)),
                new BasicNameValuePair("activationCode", activationCode),
                new BasicNameValuePair("email", email),
                new BasicNameValuePair("pass", password),
                new BasicNameValuePair("fullName", fullName));
    }
}
