/*
 * Fetches one user's profile from the server and saves it through the owning LicensePreferences,
 * then reports the outcome to its listener. The task posts the device id, application id,
 * requested user id and brand id as a URL-encoded form, parses the XML reply into a profile and
 * stores first name, last name, email and phone. Only a 200 reply whose body parses to a non-null
 * profile yields LOGIN_SUCCESS. A different status, a failed parse or any exception yields
 * LOGIN_FAILED. The HTTP client is shut down before the listener is called.
 */
package com.obrelin.votgloginlibrary;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.xml.UserXmlParser;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Requests the user information for a userId from the server and stores it.
 */
class GetUserInfoTask implements Runnable {

    /**
     * Supplies the Android context for URLs and ids, the storage for the profile and the listener
     * that receives the result.
     */
    final LicensePreferences owner;
    /**
     * Sent unchanged as the "userId" form field.
     */
    final String userId;

    GetUserInfoTask(LicensePreferences owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }
    
    @Override
    public void run() {
        HttpClient httpClient = null;
        // Every path below overwrites this before the callback, so the listener only ever receives
        // LOGIN_SUCCESS or LOGIN_FAILED.
        LoginStatus result = LoginStatus.UNKNOWN;
        String icmMsg;

        try {
            httpClient = DeviceUtils.createHttpClient();

            //create the request
            String url = LicensePreferences.getUserUrl;
            //add server prefix, if needed
            if (!url.toLowerCase().startsWith("http")) {
                // The check ignores case, so a value starting with "HTTP" counts as absolute and
                // is not prefixed.
                url = BrandInfo.getServerUrl(owner.context) + url;
            }
            HttpPost httpPost = LicensePreferences.createPost(url, owner.context);

            //get a unique device id
            String deviceId = DeviceUtils.getDeviceId(owner.context);

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("deviceId", deviceId));
            nvps.add(new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(owner.context)));

            //user id of the desired user info
            nvps.add(new BasicNameValuePair("userId", userId));
            nvps.add(new BasicNameValuePair("brandId", BrandInfo.getBrandId(owner.context)));

            // No charset is given, so the form is encoded with the library's default charset.
            httpPost.setEntity(new UrlEncodedFormEntity(nvps));
            
            HttpResponse httpResponse = httpClient.execute(httpPost);

            int httpReturnCode = httpResponse.getStatusLine().getStatusCode();
            if (httpReturnCode == 200) {
                // Pre-set so that a parser returning null leaves the result at failure without
                // needing an else branch.
                result = LoginStatus.LOGIN_FAILED; //default for failure to parse the response
                try {
                    String content = EntityUtils.toString(httpResponse.getEntity());
                    icmMsg = "in getUserInfo(): in run(): login success!, content: " + content;

                    ProfileInfo info = UserXmlParser.parseUser(content);
                    if (info != null) {
                        // Storing happens before success is set, so an exception thrown while
                        // storing is caught below and reported as LOGIN_FAILED.
                        owner.storeUserInfo(info.getFirstName(), info.getLastName(), info.getEmail(), info.getPhone());
                        result = LoginStatus.LOGIN_SUCCESS;
                    }
                } catch (Exception e) {
                    //could not parse - bad content
                    result = LoginStatus.LOGIN_FAILED;
                    icmMsg = "registerUserWithUserInfo, storeLicenseInfo Exception" + e.toString();
                }
            } else {
                icmMsg = "in registerUserWithUserInfo():" + httpReturnCode;
                result = LoginStatus.LOGIN_FAILED;
            }
            icmMsg = "httpReturnCode: " + httpReturnCode;
        } catch (Exception e) {
            // Covers client creation, device id lookup, encoding and network errors alike.
            result = LoginStatus.LOGIN_FAILED;
        } finally {
            // When HttpClient instance is no longer needed,
            // shut down the connection manager to ensure
            // immediate deallocation of all system resources
            if (httpClient != null) {
                // The null check covers the case where createHttpClient itself threw.
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        icmMsg = "result: " + result.toString();

        // The listener is read only now, after the request has finished, and is called on whatever
        // thread ran this task.
        if (owner.listener != null) {
            owner.listener.onUserInfoStatus(result);
        }
    }
}
