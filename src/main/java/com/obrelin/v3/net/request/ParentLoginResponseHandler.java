/*
 * Turns a parent-account HTTP response into ParentLoginCallbacks calls. No network gives onRetry,
 * an exception gives onError, 406 gives onDenied, and a 200 body that parses into a ResultList
 * gives onParentLoaded. Every other case, including a parse failure or an empty 200 body, ends in
 * onError(null), and onFinished always follows when a callback is set.
 */
package com.obrelin.v3.net.request;

import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;

import com.obrelin.votgloginlibrary.model.ResultList;
import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.xml.AccountXmlParser;

class ParentLoginResponseHandler implements ResponseListener {
    final ParentLoginRequest owner;

    ParentLoginResponseHandler(ParentLoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseCode, String response, Exception ex) {
        if (owner.callback != null) {
            if (!owner.isNetworkAvailable()) {
                owner.callback.onRetry();
            } else if (ex != null) {
                owner.callback.onError(ex);
            } else {
                // Unlike LoginResponseHandler there is no 403 case, so a 403 falls through to
                // onError(null).
                if (responseCode == 406) {
                    owner.callback.onDenied();
                } else if (responseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response)) {
                    ResultList accounts = AccountXmlParser.parseAccount(response);
                    if (accounts == null) {
                        Log.e("UserLoginRequest", "parent parser failed : " + response);
                        owner.callback.onError(null);
                    } else {
                        owner.callback.onParentLoaded(accounts);
                    }

                } else {
                    Log.e("UserLoginRequest", "failed with: " + responseCode);
                    owner.callback.onError(null);
                }
            }

            owner.callback.onFinished();
        }
    }
}
