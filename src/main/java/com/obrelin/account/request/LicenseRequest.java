package com.obrelin.account.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Logs in with email and password and stores the license and profile returned; the answer goes to
 * the LicenseCallback.
 */
public class LicenseRequest extends HttpRequest {

    public final LicenseCallback callback;
    public String email, password;

    public LicenseRequest(Context context, LicenseCallback callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new LicenseRequestAdapter(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v2.0/license/get";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)),
                new BasicNameValuePair("email", email),
                new BasicNameValuePair("pass", password));
    }
}
