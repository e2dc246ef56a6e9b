/*
 * Checks the device's license against a server on a background thread and keeps the outcome in the
 * default SharedPreferences. fetchLicenseStatus posts the stored license id and the device id,
 * stores the server's Date header as licenseDate, and on HTTP 200 saves the parsed user id,
 * license id and expiry. doInBackground turns the status into preference flags, local
 * EXPIRED_ACTION broadcasts and notifications, and may call renewLicense. The UI-thread callbacks
 * show and dismiss a progress dialog, set the activity result and may reschedule checks. The
 * background work passes licenseDate and licenseValid to onPostExecute through fields.
 */
package com.obrelin.votgloginlibrary.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.votgloginlibrary.LoginStatus;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ServerUrls;
import com.obrelin.votgloginlibrary.util.DeviceUtils;
import com.obrelin.votgloginlibrary.util.ExpiryNotifier;
import com.obrelin.votgloginlibrary.xml.LicenseXmlParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The task takes no parameters and returns no result, so every outcome reaches onPostExecute
 * through fields and preferences.
 */
public class LicenseChecker extends AsyncTask<Void, Void, Void> {

	/**
	 * Built from the class name, so the action is
	 * "com.obrelin.votgloginlibrary.license.LicenseChecker.EXPIRED".
	 */
	public static final String EXPIRED_ACTION = LicenseChecker.class.getName() + ".EXPIRED";

	
	/**
	 * Created in onPreExecute only when the run is not silent.
	 */
	private ProgressDialog progress = null;
	private Context context = null;
	/**
	 * Dismissed on the valid-license path of a non-silent run, so it must be non-null there.
	 */
	private AlertDialog dialog = null;
	/**
	 * When true, no progress dialog or toast is shown, the dialog and activity are left alone, and
	 * no next check is scheduled, because scheduleNextCheck stays false.
	 */
	private boolean silent;
	/**
	 * Server time in milliseconds from the response Date header; it stays 0 without that header,
	 * and both expiry tests then return false.
	 */
	long licenseDate = 0;
	/**
	 * Starts true and is cleared only for a non-success status.
	 */
	private boolean licenseValid = true;
	private Activity activity = null;
	
	protected Class resultClass = null;
	protected Class serviceClass = null;
	
	
	
	public LicenseChecker(Context context, AlertDialog dialog, boolean silent, Activity activity) {
		this.context = context;
		this.dialog = dialog;
		this.silent = silent;
		this.activity = activity;
	}

	
	/**
	 * Saves the refresh token as the user id, the token as the license id and the expiry in
	 * milliseconds; a missing expiry or issue date throws here, and each caller's generic catch
	 * handles it.
	 */
	private void storeLicenseInfo3(AccountInfo account) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		long lLicenseExpirationTime = account.getTokenExpiryDate().getTime();
		long lLicenseIssueTime = account.getTokenIssueDate().getTime();
		String strTokenId = account.getToken();
		String logMessage = "in storeLicenseInfo(): UserId = " + account.getRefreshToken() +
					"; LicenceId = " + strTokenId + 
					"; ExpiryDate  = " + Long.toString(lLicenseExpirationTime) + ": " +
					DeviceUtils.returnTimeFormatted(lLicenseExpirationTime, "MMM dd yyyy HH:mm:ss", "LiceseRenewChecker") +
					"; ActiveSince = "  +  Long.toString(lLicenseIssueTime) + ": " + 
					DeviceUtils.returnTimeFormatted(lLicenseIssueTime, "MMM dd yyyy HH:mm:ss", "LiceseRenewChecker") +
					"; Last Time LiCENSE CHECKED = " + System.currentTimeMillis();
		editor.putString("VOTG_USER_ID", account.getRefreshToken());
		editor.putString("VOTG_LICENSE_ID", strTokenId);
		editor.putLong("VOTG_LICENSE_EXPIRY_DATE", lLicenseExpirationTime);

		// commit writes synchronously, so the new expiry is already stored when isLicenseExpired
		// reads it later in the same background run.
		editor.commit();
	}
	
	
	/**
	 * True only when an expiry is stored (non-zero), currentDateTime is non-zero and
	 * currentDateTime is at or past the expiry; with expiry 1000, a current time of 1000 gives
	 * true.
	 */
	public static boolean isLicenseExpired(Context context, long currentDateTime) {

		boolean onOff = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String logMessage = "in checkIfLicenseExpired(): currentDateTime = " + currentDateTime + ": " +
				 DeviceUtils.returnTimeFormatted(currentDateTime, "MMM dd yyyy HH:mm:ss", "LiceseRenewChecker");        
		long licenseExpirationTime = prefs.getLong("VOTG_LICENSE_EXPIRY_DATE", 0);
		if (0 != licenseExpirationTime) {
			logMessage = "in checkIfLicenseExpired(): licenseExpirationTime = " + licenseExpirationTime + ": " +
					  DeviceUtils.returnTimeFormatted(licenseExpirationTime, "MMM dd yyyy HH:mm:ss", "LiceseRenewChecker");
			if (0 != currentDateTime && currentDateTime >= licenseExpirationTime) {
				onOff = true;
			}
		}

		return onOff;
	}
	
	
	/**
	 * True when currentDateTime is non-zero and lies in the inclusive window from ten days before
	 * the stored expiry up to the expiry; it then also stores the day count for the notification
	 * text.
	 */
	public static boolean isExpiringSoon(Context context, long currentDateTime) {

		boolean onOff = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String logMessage = "in reminder(): currentDateTime = " + currentDateTime + ": " +
				DeviceUtils.returnTimeFormatted(currentDateTime, "MMM dd yyyy HH:mm:ss", "LiceseRenewChecker");        
		long licenseExpirationTime = prefs.getLong("VOTG_LICENSE_EXPIRY_DATE", 0);
		logMessage = "in reminder(): licenseExpirationTime = " + licenseExpirationTime + ": " +
				DeviceUtils.returnTimeFormatted(licenseExpirationTime, "MMM dd yyyy HH:mm:ss", "LiceseRenewChecker");
		if (0 != currentDateTime && currentDateTime >= (licenseExpirationTime - 10*DateUtils.DAY_IN_MILLIS) &&
				currentDateTime <= licenseExpirationTime) {
			onOff = true;
			// Integer division truncates: 2.5 days left gives 2, and the stored text is then "3";
			// at the exact expiry moment it gives 0 and "1".
			long lDaysLeft = (licenseExpirationTime - currentDateTime) / DateUtils.DAY_IN_MILLIS;
			logMessage = "in reminder(): lDaysLeft = " + lDaysLeft;
			String srtDaysLeft = Long.toString(Math.round(lDaysLeft) + 1);
			logMessage = "in reminder(): srtDaysLeft = " + srtDaysLeft;
			SharedPreferences.Editor editor = prefs.edit();
			// Read back by doInBackground to build the reminder message.
			editor.putString("DAYS_TO_EXPIRE", srtDaysLeft);
			editor.commit();
		}

		return onOff;
	}
	
	
	
	/**
	 * Returns LOGIN_SUCCESS for HTTP 200, even when the body does not parse into an account,
	 * LOGIN_DEVICE_NOT_REGISTERED for 405, and UNKNOWN for any other code or any exception.
	 */
	public LoginStatus fetchLicenseStatus() {
		
		LoginStatus status = LoginStatus.UNKNOWN;
		HttpClient httpClient = null;

		try{
			
			httpClient = DeviceUtils.createHttpClient();

			String checkLicenseUrl = "";

			// A configured URL that starts with "http", in any letter case, is used as it is;
			// otherwise it is treated as a path and appended to the brand's server URL.
			String currentCallLicenseUrl = ServerUrls.checkLicenseUrl.toLowerCase();
			if (currentCallLicenseUrl.startsWith("http")) {
				checkLicenseUrl = ServerUrls.checkLicenseUrl;
			} else {
				checkLicenseUrl = BrandInfo.getServerUrl(context) + ServerUrls.checkLicenseUrl;
			}
			HttpPost request = new HttpPost(checkLicenseUrl);
			request.setHeader("Authorization", DeviceUtils.basicAuthHeader(BrandInfo.getHttpAuth(context)));

			List<NameValuePair> nameVals = new ArrayList<NameValuePair>();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Sent as an empty string when no license has been stored yet.
			String licenseId = prefs.getString("VOTG_LICENSE_ID", "");
			String deviceId = DeviceUtils.getDeviceId(context);
			String logMessage = " in doInBackground(): licenseId = " + licenseId;
			       logMessage =  " in doInBackground(): deviceId = " + deviceId;
			nameVals.add(new BasicNameValuePair("licenseId", licenseId));
			nameVals.add(new BasicNameValuePair("deviceId", deviceId));

			request.setEntity(new UrlEncodedFormEntity(nameVals));
			HttpResponse response = httpClient.execute(request);

			StatusLine statusLine = response.getStatusLine();				
			// The server date is kept for any status code and is also saved through DeviceUtils,
			// so the expiry checks use server time rather than the device clock.
			if (null != DeviceUtils.getDateFromHeader2(response, "LiceseRenewChecker")) {
				licenseDate = DeviceUtils.getDateFromHeader2(response, "LiceseRenewChecker").getTime();
				DeviceUtils.saveServerTime(context, licenseDate);
			}
			int httpReturnCode = statusLine.getStatusCode();
			if (httpReturnCode == HttpStatus.SC_OK) {
				status = LoginStatus.LOGIN_SUCCESS;
				String responseString = EntityUtils.toString(response.getEntity());
				AccountInfo account = LicenseXmlParser.parseLicense(responseString);
				if (null != account) {
					storeLicenseInfo3(account);
				}
			} else if (httpReturnCode == HttpStatus.SC_METHOD_NOT_ALLOWED) {	
				status = LoginStatus.LOGIN_DEVICE_NOT_REGISTERED;
			}
			else {
				status = LoginStatus.UNKNOWN;
			}

			// Releases the response body; on the 200 path EntityUtils has already read it.
			if (null != response.getEntity()) {
				response.getEntity().consumeContent();
			}
		}catch (Exception ex){
			status = LoginStatus.UNKNOWN;
		}finally{						
			// Runs on success and on failure, so the client's connections are shut down even after
			// an exception.
			if (null != httpClient) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return status;
	}
	
	
	@Override
	protected Void doInBackground(Void... params) {

		// Only three statuses come back from fetchLicenseStatus; UNKNOWN marks the license invalid
		// but writes no flags and sends no broadcast.
		LoginStatus status = fetchLicenseStatus();
		if (LoginStatus.UNKNOWN == status) {
			licenseValid = false;
		} else if (LoginStatus.LOGIN_SUCCESS != status) {
			licenseValid = false;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("LICENSE_EXPIRED", true);
			editor.putBoolean("LOGIN_DEVICE_NOT_REGISTERED", (status == LoginStatus.LOGIN_DEVICE_NOT_REGISTERED));
			editor.commit();

			// FLAG_RECEIVER_FOREGROUND is added only on API 16 and above, where the constant
			// exists.
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(EXPIRED_ACTION).addFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN? Intent.FLAG_RECEIVER_FOREGROUND : 0));
		}
		else {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Once LICENSE_EXPIRED is set, later successful runs skip both notifications until
			// onPostExecute clears the flag.
			boolean onOff = prefs.getBoolean("LICENSE_EXPIRED", false);
			String log = "in doInBackground(): onOff = " + onOff;
			if(!onOff) {
				if (LicenseChecker.isLicenseExpired(context, licenseDate)) {
					ExpiryNotifier.showExpiryNotification(context, "The subscription expired.");
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("LICENSE_EXPIRED", true);
					editor.commit();
					// Runs synchronously on this background thread and its status is ignored; on
					// success it overwrites the stored expiry before the reminder check below.
					renewLicense();
					// Periodic checks stop here; onPostExecute schedules them again after a later
					// renewal.
					LicenseAlarmScheduler.cancelLicenseCheck(context);
					LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(EXPIRED_ACTION).addFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN? Intent.FLAG_RECEIVER_FOREGROUND : 0));
				}
				// Not exclusive with the expired branch: when licenseDate equals the expiry, both
				// notifications fire.
				if (LicenseChecker.isExpiringSoon(context, licenseDate)) {
					String daysToExpire = prefs.getString("DAYS_TO_EXPIRE", "");
					ExpiryNotifier.showExpiryNotification(context, "The subscription expires in " + daysToExpire + " day(s).");
				}
			}
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void notUsed) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean scheduleNextCheck = false;
		if (!silent) {
			if (progress != null ) {
				progress.dismiss();
				progress = null;
			}
			if (!licenseValid) {
				// The flag written by doInBackground chooses between the device message and the
				// expiry message.
				String message = prefs.getBoolean("LOGIN_DEVICE_NOT_REGISTERED", false)
						? this.context.getString(Strings.license_device_no_longer_valid__PARAM1_SUPPORT_EMAIL__)
						: this.context.getString(Strings.license_expired__PARAM1_SUPPORT_EMAIL__);
				// Puts the support email into the chosen string's format placeholder.
				message = String.format(message, this.context.getString(Strings.supportEmail));
				Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
			} 
			else {
				long licenseExpirationTime = prefs.getLong("VOTG_LICENSE_EXPIRY_DATE", 0);
				// Also passes when licenseDate is 0, because no server date was received.
				if (licenseDate <= licenseExpirationTime ) {
					// Schedules again only if a license that was flagged expired now checks as
					// valid.
					scheduleNextCheck = prefs.getBoolean("LICENSE_EXPIRED", false);
					// Reset flag to indicate license has been renewed
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("LICENSE_EXPIRED", false);
					editor.putBoolean("LOGIN_DEVICE_NOT_REGISTERED", false);
					editor.commit();
					dialog.dismiss();
					
					if (activity != null) {
						// Replaces the RESULT_CANCELED that onPreExecute set.
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
				}
			}
		}

		// Silent runs never get here with true, because the flag is set only inside the non-silent
		// branch.
		if (scheduleNextCheck) {
			LicenseAlarmScheduler.scheduleLicenseCheck(context, false);
		}
	}
	
		  
	
	/**
	 * Posts the stored license id with the user-agent header; HTTP 200 stores the parsed account
	 * and returns LOGIN_SUCCESS, any other code returns LOGIN_FAILED.
	 */
	public LoginStatus renewLicense() {
		LoginStatus status = LoginStatus.UNKNOWN;
		HttpClient httpClient = null;
		
		try{
			
			httpClient = DeviceUtils.createHttpClient();
			String checkSendExpiryNoticeUrl = "";
						
			String currentCallLicenseUrl = ServerUrls.sendExpiryNoticeUrl.toLowerCase();
			if (currentCallLicenseUrl.startsWith("http")) {
				checkSendExpiryNoticeUrl = ServerUrls.sendExpiryNoticeUrl;
			} else {
				checkSendExpiryNoticeUrl = BrandInfo.getServerUrl(context) + ServerUrls.sendExpiryNoticeUrl;
			}
			HttpPost request = new HttpPost(checkSendExpiryNoticeUrl);

			request.setHeader("Authorization", DeviceUtils.basicAuthHeader(BrandInfo.getHttpAuth(context)));
			request.setHeader("X-VOTG-USERAGENT", DeviceUtils.getUserAgent(context));

			List<NameValuePair> nameVals = new ArrayList<NameValuePair>();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String licenseId = prefs.getString("VOTG_LICENSE_ID", "");
			nameVals.add(new BasicNameValuePair("licenseId", licenseId));

			request.setEntity(new UrlEncodedFormEntity(nameVals));

			HttpResponse response = httpClient.execute(request);

			int httpReturnCode = response.getStatusLine().getStatusCode();

			String log = "in doInBackground(): httpReturnCode = " + httpReturnCode;

			if (httpReturnCode == HttpStatus.SC_OK) {
				status = LoginStatus.LOGIN_SUCCESS;
				String responseString = EntityUtils.toString(response.getEntity());
				String logString = "in doInBackground(): login success!, content: " + responseString;

				AccountInfo account = LicenseXmlParser.parseLicense(responseString);
				if (null != account) {
					storeLicenseInfo3(account);
				}
			} else {
				status = LoginStatus.LOGIN_FAILED;
			}
		} catch (UnsupportedEncodingException e) {
			String log = "in sendLicenseExpiredEmail(): UnsupportedEncodingException = " + e.toString();
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			String log = "in sendLicenseExpiredEmail(): ClientProtocolException = " + e.toString();
			e.printStackTrace();
		} catch (IOException e) {
			String log = "in sendLicenseExpiredEmail(): IOException = " + e.toString();
			e.printStackTrace();
		} catch (Exception e) {
			status = LoginStatus.LOGIN_FAILED;
		}
		finally{				
			if (null != httpClient) {
				httpClient.getConnectionManager().shutdown();
			}
		
		}

		return status;
	}
	
	

	@Override
	protected void onPreExecute() {
		// The dialog is indeterminate and cannot be cancelled, so the user waits until
		// onPostExecute dismisses it.
		if (!silent && progress == null) {
			progress = ProgressDialog.show(context, "Please wait...",
					"Updating license status...", true, false);
		}
		if (null != activity) {
			// Defaults the result to cancelled, so an activity that is closed before a successful
			// renewal reports failure.
			activity.setResult(Activity.RESULT_CANCELED);
		}
		
	}

	
}
