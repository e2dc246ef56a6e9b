package com.obrelin.votgloginlibrary;

import com.obrelin.activity.info.BrandInfo;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Registers a user (email address, name and password) for this device with the server.
 */
class RegisterEmailTask implements Runnable {

    final LicensePreferences owner;
    /**
     * fullName is split into first and last name, and email and password are sent inside the user
     * XML.
     */
    final String fullName, email, password;

    RegisterEmailTask(LicensePreferences owner, String fullName, String email, String password) {
        this.owner = owner;
        this.fullName = fullName;
        this.email = email;
        this.password = password;
    }
    
    @Override
    public void run() {
        HttpClient httpClient = null;
        LoginStatus loginResult = LoginStatus.UNKNOWN;
        
        //create a POST request to register the user
        try {
            httpClient = DeviceUtils.createHttpClient();

            //create the POST request
            String url = LicensePreferences.registerUserUrl;
            //add server prefix, if needed
            if (!url.toLowerCase().startsWith("http")) {
                url = BrandInfo.getServerUrl(owner.context) + url;
            }
            HttpPost httpPost = LicensePreferences.createPost(url, owner.context);
            
            //get a unique device id
            String deviceId = DeviceUtils.getDeviceId(owner.context);

            //check for the space that separates first name and last name
            String first = null;
            String last = null;
            // Splits at the first space of the trimmed name, so "Ann Lee Smith" gives first "Ann"
            // and last "Lee Smith".
            int space = fullName.trim().indexOf(' ');
            if (space > 0 && space < fullName.trim().length()) {
                // The trimmed name cannot start with a space, so a found space always leaves a
                // non-empty first name.
                first = fullName.trim().substring(0, space);
                last = fullName.trim().substring(space + 1, fullName.trim().length());
            }
            if (last == null) { //they didn't supply a last name...so everything goes into the last name field
                last = fullName.trim();
            }
            
            //user values are escaped so they cannot alter the xml structure
            String userXml = "<User>" +
                    "<EmailAddress>" + escapeXml(email) + "</EmailAddress>" +
                    "<BrandId>" + BrandInfo.getBrandId(owner.context) + "</BrandId>" +
                    "<Password>" + escapeXml(password) + "</Password>" +
                    (first != null ? "<FirstName>" + escapeXml(first) + "</FirstName>" : "") +
                    "<LastName>" + escapeXml(last) + "</LastName>" +
                    "</User>";

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            
            nvps.add(new BasicNameValuePair("deviceId", deviceId));
            nvps.add(new BasicNameValuePair("productId", BrandInfo.getBrandName(owner.context)));
            // Form encoding percent-encodes this value, so the raw password goes here, unlike the
            // XML-escaped copy in userXml.
            nvps.add(new BasicNameValuePair("pass", password));

            //the user as an xml object
            nvps.add(new BasicNameValuePair("user", userXml));

            // UTF-8 keeps non-ASCII names and passwords intact in the form body.
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

            //send the request
            HttpResponse httpResponse = httpClient.execute(httpPost);
            
            // get response status code (200 for success)
            int httpReturnCode = httpResponse.getStatusLine().getStatusCode();
            if (httpReturnCode == 200) {
                loginResult = LoginStatus.LOGIN_FAILED;
                try {
                    String icmMsg = "in registerUser(): in run(): login success!, content: " + EntityUtils.toString(httpResponse.getEntity());
                    // Success is set only after the body has been read without an exception.
                    loginResult = LoginStatus.LOGIN_SUCCESS;

                    // Runs only on a 200 response with a readable body.
                    owner.syncLicense(true);

                } catch (Exception e) {
                    //could not parse - bad content
                    loginResult = LoginStatus.LOGIN_FAILED;
                    String icmMsg = "registerUser, storeLicenseInfo Exception" + e.toString();
                }
            } else if (httpReturnCode == 403) {
                // 403 is a definite failure. Other 4xx and non-200 codes report UNKNOWN.
                loginResult = LoginStatus.LOGIN_FAILED;
            } else if (httpReturnCode >= 400 && httpReturnCode < 500) {
                //bad http request?
                loginResult = LoginStatus.UNKNOWN;
            } else {
                loginResult = LoginStatus.UNKNOWN;
            }

            String icmMsg = "httpResponse Code: " + httpReturnCode + ", result: " + loginResult.toString();

            //ensure that the contents are consumed
            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {
                entity.consumeContent();
            }
        } catch (Exception e) {
            // Any exception during setup or the request reports UNKNOWN.
            loginResult = LoginStatus.UNKNOWN;
        } finally {
            // When HttpClient instance is no longer needed,
            // shut down the connection manager to ensure
            // immediate deallocation of all system resources
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        // Only non-success results are passed to the listener. On success, onLoginStatus is not
        // called here.
        if (loginResult != LoginStatus.LOGIN_SUCCESS) {
            if (owner.listener != null) {
                owner.listener.onLoginStatus(loginResult);
            }
        }
    }

    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // "&" must be replaced first, or the "&" inside the later entities would be escaped again.
        // For example, "a<b" becomes "a&lt;b".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
