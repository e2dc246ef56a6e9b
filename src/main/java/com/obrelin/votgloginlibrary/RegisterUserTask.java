/*
 * Registers this device with the server and stores the license, and optionally the user profile,
 * that come back. The task picks the tracking or application registration URL according to the
 * brand and posts the device id and application id. It maps the HTTP status to a LoginStatus. On
 * 200 it parses the same XML body for license and, when withLicense is set, user data, then stores
 * them through the owner. The reply is examined only if a listener is registered. The listener is
 * called once, after the client is shut down.
 */
package com.obrelin.votgloginlibrary;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;
import com.obrelin.votgloginlibrary.xml.UserXmlParser;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Registers this device with the server and stores the returned license info
 * (and, if requested, the user info).
 */
class RegisterUserTask implements Runnable {

    /**
     * Supplies the context, the license and user storage, and the listener.
     */
    final LicensePreferences owner;
    /**
     * When true, a 200 reply also has to yield a parsable user profile, otherwise nothing is
     * stored and the result is LOGIN_FAILED.
     */
    final boolean withLicense;
    
    RegisterUserTask(LicensePreferences owner, boolean withLicense) {
        this.owner = owner;
        this.withLicense = withLicense;
    }
    
    @Override
    public void run() {
        HttpClient httpClient = null;
        LoginStatus loginResult = LoginStatus.UNKNOWN;
        
        //create a POST request to register this device
        try {
            httpClient = DeviceUtils.createHttpClient();

            //create the POST request
            String url;
            // The brand decides which of the two configured registration URLs is used.
            if (BrandInfo.isTrackingApp(owner.context)) {
                url = LicensePreferences.registerTrackingUrl;
            } else {
                url = LicensePreferences.registerApplicationUrl;
            }
            //add server prefix, if needed
            if (!url.toLowerCase().startsWith("http")) {
                url = BrandInfo.getServerUrl(owner.context) + url;
            }
            HttpPost httpPost = LicensePreferences.createPost(url, owner.context);
            
            //get a unique device id
            String deviceId = DeviceUtils.getDeviceId(owner.context);

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("deviceId", deviceId));
            nvps.add(new BasicNameValuePair("applicationId", BrandInfo.getApplicationId(owner.context)));

            // Only two fields are posted here, encoded with the library's default charset.
            httpPost.setEntity(new UrlEncodedFormEntity(nvps));

            //send the request
            HttpResponse httpResponse = httpClient.execute(httpPost);
            
            //store the result
            if (owner.listener != null) {

                // All reply handling, storage included, sits inside the listener check. Without a
                // listener the request is still sent, but nothing is parsed or stored.
                int httpReturnCode = httpResponse.getStatusLine().getStatusCode();
                StringBuilder debugInfo = new StringBuilder("in registerUser() httpReturnCode: " + httpReturnCode);

                if (httpReturnCode == 200) {
                    // Pre-set so that a missing account or required profile ends as failure.
                    loginResult = LoginStatus.LOGIN_FAILED;
                    try {
                        String content = EntityUtils.toString(httpResponse.getEntity());
                        debugInfo.append("in registerUser(): in run(): login success!, content: " + content);

                        // Both parsers read the same body string, so one reply carries both
                        // license and user data.
                        AccountInfo account = LicenseXmlParser.parseLicense(content);
                        ProfileInfo profile = null;
                        if (withLicense) {
                            profile = UserXmlParser.parseUser(content);
                        }

                        // For example, with withLicense false a parsed account alone is enough for
                        // success. With it true and the profile null, nothing is stored.
                        if (account != null && (!withLicense || profile != null)) {
                            // The license is stored first. If storeUserInfo then throws, the
                            // license stays stored while the result becomes LOGIN_FAILED.
                            owner.storeLicenseInfo2(account);
                            if (withLicense) {
                                owner.storeUserInfo(profile.getFirstName(), profile.getLastName(), profile.getEmail(), profile.getPhone());
                            }
                            loginResult = LoginStatus.LOGIN_SUCCESS;
                        }
                    } catch (Exception e) {
                        loginResult = LoginStatus.LOGIN_FAILED;
                        //could not parse - bad content
                        debugInfo.append("storeUserInfo, storeLicenseInfo Exception" + e.toString());
                    }
                } else if (httpReturnCode == 401) {
                    // 401 means LOGIN_EXISTING_USER and 403 means LOGIN_NO_USER_FOUND. Other 4xx
                    // codes mean LOGIN_FAILED; any other code, including other 2xx, 3xx and 5xx,
                    // means UNKNOWN.
                    loginResult = LoginStatus.LOGIN_EXISTING_USER;
                } else if (httpReturnCode == 403) {
                    // Adds the posted device and application ids to the debug text for this case.
                    debugInfo.append(nvps.toString());
                    loginResult = LoginStatus.LOGIN_NO_USER_FOUND;
                } else if (httpReturnCode >= 400 && httpReturnCode < 500) {
                    //bad http request
                    loginResult = LoginStatus.LOGIN_FAILED;
                } else {
                    loginResult = LoginStatus.UNKNOWN;
                }

                //ensure that the contents are consumed
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    // Releases the remaining body, including for non-200 replies that were never
                    // read.
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Exceptions map to UNKNOWN here, whereas GetUserInfoTask maps them to LOGIN_FAILED.
            loginResult = LoginStatus.UNKNOWN;
        } finally {
            // When HttpClient instance is no longer needed,
            // shut down the connection manager to ensure
            // immediate deallocation of all system resources
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        if (owner.listener != null) {
            // Called for success as well as failure, so the listener always learns the outcome of
            // registration.
            owner.listener.onLoginStatus(loginResult);
        }
    }
}
