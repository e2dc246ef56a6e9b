/*
 * Performs one POST off the caller's thread. It builds the request from its HttpRequest, sends the
 * parameters as a URL-encoded form, and reads the body only on status 200. It then closes the
 * client, clears the request's running flag and calls the listener on this worker thread.
 */
package com.obrelin.votgloginlibrary.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import com.obrelin.votgloginlibrary.util.DeviceUtils;

class RequestRunnable implements Runnable {

    final HttpRequest request;
    final NameValuePair[] params;

    RequestRunnable(HttpRequest request, NameValuePair[] params) {
        this.request = request;
        this.params = params;
    }

    public void run() {
        HttpClient client = null;
        Exception exception = null;
        // Stays empty unless the server answers 200 with a body; statusCode stays 0 when the call
        // fails before any response arrives.
        String result = "";

        int statusCode = 0;
        try {
            client = DeviceUtils.createHttpClient();
            HttpPost post = request.buildPost();

            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (NameValuePair pair : params)
                pairs.add(pair);

            post.setEntity(new UrlEncodedFormEntity(pairs));

            HttpResponse response = client.execute(post);
            statusCode = response.getStatusLine().getStatusCode();


            Log.e("HTTPRETURN:", request.getPath() + " - " + statusCode);

            if (statusCode == HttpStatus.SC_OK && response.getEntity() != null) {
                result = EntityUtils.toString(response.getEntity());
            }
        } catch ( Exception error ) {
            exception = error;
            Log.e("HTTPRETURN:", String.valueOf(error.getMessage()));
        } finally {
            // Releases this per-call client's connections whether or not the call threw.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        // Cleared before the listener runs, so the listener may start the same request again.
        request.running = false;
        if (request.listener != null) {
                request.listener.onResponse(statusCode, result, exception);
        }
    }
}
