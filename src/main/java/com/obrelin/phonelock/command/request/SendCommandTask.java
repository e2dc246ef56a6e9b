/*
 * Sends one command's status for a license to the server as a form-encoded HTTP POST with a
 * basic-auth header, then reports the outcome through an optional CommandCallback. run() blocks
 * until the request finishes or fails. Each call creates its own HTTP client and shuts it down in
 * the finally block.
 */
package com.obrelin.phonelock.command.request;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.phonelock.command.result.CommandCallback;
import com.obrelin.phonelock.command.result.CommandStatus;
import com.obrelin.votgloginlibrary.model.ServerUrls;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class SendCommandTask implements Runnable {

    Context context;
    String licenseId;
    CommandCallback callback;

    String command;
    String status;

    public SendCommandTask(Context context, CommandCallback callback, String licenseId, String command, String status) {
        this.context = context;
        this.callback = callback;
        this.licenseId = licenseId;
        this.status = status;
        this.command = command;
    }

    public void run() {

        HttpClient httpClient = null;
        try {
            httpClient = DeviceUtils.createHttpClient();

            String url = ServerUrls.commandCallbackUrl;
            // A value that does not start with "http" is treated as a path and gets the brand's
            // server base prepended. A full URL, including an https one, is used as is.
            if (!url.startsWith("http")) {
                url = BrandInfo.getServerUrl(context) + url;
            }

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Authorization", DeviceUtils.basicAuthHeader(BrandInfo.getHttpAuth(context)));

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("licenseId", licenseId));
            nameValuePairs.add(new BasicNameValuePair("command", command));
            nameValuePairs.add(new BasicNameValuePair("status", status));
            // Building the form entity can throw UnsupportedEncodingException, which is handled by
            // the first catch below.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            // A null callback makes the task fire-and-forget: the request is still sent, but
            // nothing is reported.
            if (callback != null) {
                // Only an exact 200 counts as success; a 204 or any redirect code is reported as
                // FAILED with that code.
                if (statusCode == HttpStatus.SC_OK) {
                    callback.onCommandResult(CommandStatus.SUCCESS, statusCode, null);
                } else {
                    // On an HTTP failure the message is this class's canonical name, not text
                    // taken from the response.
                    callback.onCommandResult(CommandStatus.FAILED, statusCode, SendCommandTask.class.getCanonicalName());
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            if (callback != null) {
                callback.onCommandResult(CommandStatus.FAILED, -1, e.getLocalizedMessage());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onCommandResult(CommandStatus.FAILED, -1, e.getLocalizedMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onCommandResult(CommandStatus.FAILED, -1, e.getLocalizedMessage());
            }
        } finally {
            // The client is null only if createHttpClient itself threw; otherwise its connections
            // are released on every path.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }

        }

    }


}
