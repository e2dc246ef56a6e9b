/*
 * Fetches a user's settings by posting userId and applicationId, with a basic-auth header, to the
 * parameters URL. It parses an XML response into a new SettingsData and passes the HTTP status and
 * that object to the listener. When the request or the parse fails, the listener still gets a
 * SettingsData, holding defaults or any values read before the failure.
 */
package com.obrelin.phonelock.settings.store;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.phonelock.settings.parse.SettingsParser;
import com.obrelin.phonelock.settings.model.SettingsData;
import com.obrelin.votgloginlibrary.LoginStatus;
import com.obrelin.votgloginlibrary.model.ServerUrls;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class LoginTask implements Runnable {

    private static final String TAG = LoginTask.class.getSimpleName();

    private Context context;
    private LoginTaskListener listener;

    private String userId;

    public LoginTask(Context context, LoginTaskListener listener, String userId) {
        this.context = context;
        this.listener = listener;
        this.userId = userId;
    }

    public void run() {
        LoginStatus status = LoginStatus.UNKNOWN;
        SettingsData settingsData = new SettingsData();
        HttpResponse response;
        // Stays -1 when no response arrived, and that -1 is what the listener receives.
        int statusCode = -1;

        HttpClient httpClient = null;
        try {
            // The inner catch turns any exception, runtime ones included, into LOGIN_FAILED, and
            // the outer finally releases the client's connections.
            try {
                httpClient = DeviceUtils.createHttpClient();

                String url = ServerUrls.getParametersUrl;
                if (!url.startsWith("http")) {
                    url = BrandInfo.getServerUrl(context) + url;
                }

                HttpPost httpPost = new HttpPost(url);
                httpPost.setHeader("Authorization", DeviceUtils.basicAuthHeader(BrandInfo.getHttpAuth(context)));

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userId", userId));
                nameValuePairs.add(new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(context)));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                response = httpClient.execute(httpPost);
                statusCode = response.getStatusLine().getStatusCode();
                // A status other than 200 leaves the settings at their defaults, and the body is
                // not read.
                if (statusCode == HttpStatus.SC_OK) {
                    // The parser may set the unit flag even when it returns false, so those values
                    // can reach the listener.
                    if (SettingsParser.parseSettings(EntityUtils.toString(response.getEntity()), settingsData)) {
                        status = LoginStatus.LOGIN_SUCCESS;
                    } else {
                        status = LoginStatus.LOGIN_FAILED;
                    }
                }

            } catch (Exception e) {
                status = LoginStatus.LOGIN_FAILED;
            }
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }

        }

        // The listener is called on the thread running this task, after the connections have been
        // shut down.
        if (listener != null) {
            listener.onLoginResult(statusCode, settingsData);
        }
        String result = "license: " + status;
    }

}
