/*
 * Sends the emergency number and two administrator numbers to the server in an HTTP POST, on
 * whatever thread runs it; LicenseJsBridge starts it on a new thread. The three numbers and the
 * user id go into one small XML document, which is sent as the single url-encoded form field
 * "parameters". When the request ends, the HTTP status code is passed to the listener together
 * with the three numbers. That status code is -1 if no response arrived. The listener is called on
 * this same worker thread, and clearCallback can cut it off at any time before it is read.
 */
package com.obrelin.phonelock.login;

import android.content.Context;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.LoginListener;
import com.obrelin.votgloginlibrary.LoginStatus;
import com.obrelin.votgloginlibrary.model.ServerUrls;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class EmergencyNumberSender implements Runnable {
	private Context context;
	private LoginListener callback;
	private String userId;
	private String emergencyNumber;
	private String administratorNumber;
	private String administrator2Number;
	private String logTag;
	
	public EmergencyNumberSender(Context context, LoginListener callback, String userId, String emergencyNumber, String administratorNumber, String administrator2Number) {
		this.logTag = EmergencyNumberSender.class.getSimpleName();
		this.context     = context;
		this.callback    = callback;
		this.userId      = userId;
		this.emergencyNumber = emergencyNumber;
		this.administratorNumber = administratorNumber;
		this.administrator2Number = administrator2Number;
	}

	/**
	 * After this runs, run still sends the request but tells no one the result.
	 */
	public void clearCallback() {
		callback = null;
	}

	@Override
	public void run() {
		// Stays -1 when creating the client, building the entity or executing the request throws.
		// The listener then gets -1, which the login activity treats like any status other than
		// 200.
		int httpResponseCode = -1;
	    LoginStatus status = LoginStatus.UNKNOWN;
	    HttpClient client = null;

		try {
			client = DeviceUtils.createHttpClient();
			String url = ServerUrls.setParametersUrl;
			// A value that doesn't start with "http" counts as a path and is prefixed with the
			// brand's server URL, so "/x" becomes the server URL followed by "/x".
			if (!url.startsWith("http")) {
				url = BrandInfo.getServerUrl(context) + url;
			}
			
			HttpPost post = new HttpPost(url);
			post.setHeader("Authorization", DeviceUtils.basicAuthHeader(BrandInfo.getHttpAuth(context)));

			StringBuffer param = new StringBuffer();

			param.append("<Parameters>");

			param.append("<UserId>").append(escapeXml(userId)).append("</UserId>");
			param.append("<ApplicationId>")
					.append(BrandInfo.getApplicationId(context))
					.append("</ApplicationId>");

			param.append("<Parameter>");
			param.append("<Name>EmergencyNumber</Name>");
			param.append("<Value>").append(escapeXml(emergencyNumber)).append("</Value>");
			param.append("</Parameter>");

			param.append("<Parameter>");
			param.append("<Name>AdministratorNumber</Name>");
			param.append("<Value>").append(escapeXml(administratorNumber)).append("</Value>");
			param.append("</Parameter>");

			param.append("<Parameter>");
			param.append("<Name>Administrator2Number</Name>");
			param.append("<Value>").append(escapeXml(administrator2Number)).append("</Value>");
			param.append("</Parameter>");

			param.append("</Parameters>");

			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// The whole XML travels as one form value, so the form entity percent-encodes its tags
			// and escaped characters along with the text.
			paramList.add(new BasicNameValuePair("parameters", param.toString()));

			post.setEntity(new UrlEncodedFormEntity(paramList));
			HttpResponse response = client.execute(post);
			
			httpResponseCode = response.getStatusLine().getStatusCode();
			
		    // Only exactly 200 counts as success. Any other code leaves the status UNKNOWN, and an
		    // exception sets LOGIN_FAILED.
		    if (httpResponseCode == 200) {
		    	status = LoginStatus.LOGIN_SUCCESS;
		    }
		} catch (Exception e) {
			status = LoginStatus.LOGIN_FAILED;
		} finally {
			// Done in finally so the connection manager is shut down on success, on an error
			// status and on an exception.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		// The field is read once into a local, so a clearCallback from another thread between the
		// null check and the call cannot leave a null to call.
		LoginListener listener = callback;
		if (listener != null) {
			listener.onLicenseInfo(httpResponseCode, emergencyNumber, administratorNumber, administrator2Number);
		}

		String msg = "license: " + status;
	}

	// Escapes user input so it cannot change the structure of the XML parameters.
	private static String escapeXml(String value) {
		// String.valueOf turns a null number into the four-letter text "null", so a missing value
		// is sent as that word instead of failing.
		String text = String.valueOf(value);
		// "&" must be replaced first, or the "&" inside "&lt;" and "&gt;" would be escaped again.
		// For example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
