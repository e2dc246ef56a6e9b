/*
 * Turns a login HTTP response into LoginCallbacks calls on the owning LoginRequest's callback.
 * Checks run in order: no network gives onLoginRetry, an exception gives onLoginError, and
 * otherwise the status code and body decide. onLoginFinished follows every outcome, and nothing
 * happens when the callback is null.
 */
package com.obrelin.v3.net.request;

import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;

import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.xml.UserXmlParser;

class LoginResponseHandler implements ResponseListener {
    final LoginRequest owner;

    LoginResponseHandler(LoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseCode, String response, Exception ex) {
        if (owner.callback != null) {
            // Network state is checked first, so with no connection even a response carrying an
            // exception is reported as a retry.
            if (!owner.isNetworkAvailable()) {
                owner.callback.onLoginRetry();
            } else if (ex != null) {
                owner.callback.onLoginError(ex);
            } else {
                // 403 (Forbidden) maps to onForbidden; 406 (Not Acceptable) maps to
                // onLoginDenied.
                if (responseCode == 403) {
                    owner.callback.onForbidden();
                } else if (responseCode == 406) {
                    owner.callback.onLoginDenied();
                } else if (responseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response)) {
                    ProfileInfo user = UserXmlParser.parseUser(response);
                    // A 200 body that fails to parse is reported with a null exception, as is an
                    // empty 200 body in the else branch, so onLoginError must accept null.
                    if (user == null) {
                        Log.e("UserLoginRequest", "user parser failed : " + response);
                        owner.callback.onLoginError(null);
                    } else {
                        owner.callback.onLoginSuccess(user);
                    }

                } else {
                    Log.e("UserLoginRequest", "failed with: " + responseCode);
                    owner.callback.onLoginError(null);
                }
            }

            owner.callback.onLoginFinished();
        }
    }
}
