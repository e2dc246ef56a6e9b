/*
 * Base for form POST calls to one configured server. A subclass supplies the path, execute hands
 * the parameters to a RequestRunnable on a new thread, and that runnable builds the request
 * through buildPost and reports to the listener. The running flag is shared with the runnable,
 * which clears it when the call ends, so one instance carries one call at a time.
 */
package com.obrelin.votgloginlibrary.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;

public abstract class HttpRequest {

    private String serverUrl = null;
    private String pathOverride = null;
    private String authCredentials = null;
    protected volatile boolean running;

    public Context context = null;
    protected ResponseListener listener = null;


    /**
     * The server URL and credentials are read from the context's string resources once, here, and
     * reused for every call.
     */
    public HttpRequest(Context context, ResponseListener listener) {
        this.context = context;
        this.serverUrl = context.getString(Strings.serverUrl);
        this.authCredentials = context.getString(Strings.httpAuth);
        this.listener = listener;
     }

    /**
     * A call made while a request is still in flight is dropped silently, not queued.
     */
    public void execute(NameValuePair... params) {
        if (running)
            return;
        running = true;
        new Thread(new RequestRunnable(this, params)).start();
    }

    protected abstract String getPath();

    protected HttpPost buildPost() {
        HttpPost post = new HttpPost(serverUrl + (pathOverride == null ? getPath() : pathOverride));
        try {
            // If encoding the credentials fails, the request goes out without an Authorization
            // header.
            post.setHeader("Authorization", DeviceUtils.basicAuthHeader(authCredentials));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        post.setHeader("X-VOTG-USERAGENT", DeviceUtils.getUserAgent(context));

        return post;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
    }
}
