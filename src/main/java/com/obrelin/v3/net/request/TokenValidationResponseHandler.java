/*
 * Turns the answer to a token-validation request into one call on the owner's callback, or no call
 * when that callback is null. Network availability is checked before the response code, so a
 * missing network always wins.
 */
package com.obrelin.v3.net.request;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import com.obrelin.votgloginlibrary.network.ResponseListener;
import com.obrelin.votgloginlibrary.xml.ResultOkParser;

/**
 * With no connection, user-not-found is reported. A 200 with a positive result shows content, 406
 * reports a conflict, and everything else finishes.
 */
class TokenValidationResponseHandler implements ResponseListener {
    /**
     * Supplies the callback and the network check; the handler keeps no state of its own.
     */
    final TokenValidationRequest owner;

    TokenValidationResponseHandler(TokenValidationRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int responseCode, String response, Exception ex) {
        // With no callback the response is dropped.
        if (owner.callback != null) {
            // Checked when the answer arrives, so even a 200 with a body counts as user-not-found
            // if the network is gone by then.
            if (!owner.isNetworkAvailable()) {
                owner.callback.onUserNotFound();
            } else if (responseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response)) {
                if (ResultOkParser.isResultOk(response)) {
                    owner.callback.replaceContent();
                } else {
                    owner.callback.finishActivity();
                }

            } else if (responseCode == 406) {
                owner.callback.onConflict();
            } else {
                owner.callback.finishActivity();
            }
        }
    }
}
