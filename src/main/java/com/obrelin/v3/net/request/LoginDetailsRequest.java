package com.obrelin.v3.net.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.network.HttpRequest;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the license of this device's user; the answer goes to the TokenView.
 */
public class LoginDetailsRequest extends HttpRequest {

    public final TokenView callback;

    public LoginDetailsRequest(Context context, TokenView callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new TokenResponseHandler(this);
    }

    @Override
    protected String getPath() {
        return "/votgapps/v3.0/user/logindetails";
    }

    public void execute() {
        execute(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(context)),
                new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)));
    }
}
