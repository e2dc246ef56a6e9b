/*
 * Login screen that shows bundled HTML pages in a WebView, whose scripts call back through the
 * "VotgLicense" bridge. onCreate picks the start point: with a login and saved numbers it routes
 * by license status at once, with a login but no numbers it shows the add-number page, and
 * otherwise it shows the login page. The results of registration, license, login and
 * number-sending calls come back through listener methods here. Those listener methods post web
 * view work to the UI thread with runOnUiThread, and they end either on the expired-license screen
 * or, through resetApp or the inherited handler, on the main screen. Dialog ids 0 to 3 are shared
 * between onCreateDialog and the code that shows or removes them.
 */
package com.obrelin.phonelock.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obrelin.phonelock.MainActivity;
import com.obrelin.phonelock.R;
import com.obrelin.phonelock.initialize.AbstractBaseActivity;
import com.obrelin.phonelock.settings.store.LoginTask;
import com.obrelin.phonelock.settings.store.LoginTaskListener;
import com.obrelin.phonelock.settings.store.SettingsStore;
import com.obrelin.phonelock.settings.model.SettingsData;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.LoginListener;
import com.obrelin.votgloginlibrary.LoginStatus;
import com.obrelin.votgloginlibrary.license.LicenseExpiredActivity;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

/**
 * Activity used to display the login screen.
 */
@SuppressLint("SetJavaScriptEnabled")
public class VotgLoginActivity2 extends AbstractBaseActivity implements
		LoginTaskListener, LoginListener {

	/**
	 * Package-private so the runnables and web view client in this package can load pages and
	 * scripts. It stays null when onCreate routes away without a page, and becomes null again in
	 * onDestroy.
	 */
	WebView webView;

	boolean needsRegistration = false;

	/**
	 * Targets for the main and expired-license screens. They are protected and non-final, so a
	 * subclass may change them, and routeByLicenseStatus does nothing for a null target.
	 */
	protected Class mainActivityClass = MainActivity.class;
	protected Class licenseExpiredClass = LicenseExpiredActivity.class;

	/**
	 * Result of the LoginTask started in requestLogin. The stored settings count only if the
	 * server sent all three numbers.
	 */
	@Override
	public void onLoginResult(int httpResponseCode, SettingsData settingsData) {
		// The && chain reads settingsData only after the code is 200. For example, 200 with an
		// empty admin2Number still leads to the add-number page, as does 404. loadPage posts to
		// the UI thread, so this may run on any thread.
		if (200 == httpResponseCode &&
			!TextUtils.isEmpty(settingsData.emergencyNumber) &&
			!TextUtils.isEmpty(settingsData.adminNumber)     &&
			!TextUtils.isEmpty(settingsData.admin2Number)) {

			// Save the settings received from the server.
			SettingsStore.save(getApplicationContext(), settingsData);

			routeByLicenseStatus();
		} else {
			// Ask the user to add the phone numbers.
			this.loadPage("file:///android_asset/www/add_phone_number.html");
		}
	}

	/**
	 * Used on license success and by the retry dialog's OK button. The service is started before
	 * the main screen opens.
	 */
	final void resetApp() {
		// start the background service
		runServiceInBackground(this, getApplicationContext());

		// reset the app
		Intent mainActivityIntent = new Intent(this, mainActivityClass);
		startActivity(mainActivityIntent);

		// Taking the login screen off the back stack means Back from the main screen does not
		// return to it.
		finish();

	}

	/**
	 * Static so any activity can start the service. runOnUiThread runs the starter at once when
	 * already on the UI thread, and queues it otherwise.
	 */
	public static void runServiceInBackground(Activity activityInstance,
			Context context) {

		Runnable serviceStarter = new BackgroundServiceStarter(
				context, activityInstance);

		activityInstance.runOnUiThread(serviceStarter);

	}

	/**
	 * Initialize the views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// Logged in with numbers saved: no layout is set and webView stays null, because
		// routeByLicenseStatus either leaves the screen or waits for the handler.
		if (LicensePreferences.isLoggedIn(preference)) {
			if (!LicensePreferences.isEmergencyNumberAdded(preference)) {
				// The layout must be set before setupWebView, whose findViewById needs it.
				setContentView(R.layout.login_activity);

				String emergencyNumberPage = "file:///android_asset/www/add_phone_number.html";

				setupWebView(emergencyNumberPage, savedInstanceState);
			} else {
				routeByLicenseStatus();
			}
		} else {
			needsRegistration = true;

			// A failed connectivity lookup is caught, so the login page still loads.
			try {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();
				// No active network means no connection. Dialog 1 only warns the user, and the
				// login page still loads under it.
				if (ni == null)
					// connectivity error dialog
					showDialogOnUi(1);
			} catch (Exception e) {
				String msg = "ConnectivityManager exception " + e.toString();
			}

			setContentView(R.layout.login_activity);

			String loginPage = "file:///android_asset/www/simplelogin.html";

			setupWebView(loginPage, savedInstanceState);
		}
	}

	/**
	 * 
	 * Set up the web view used to display the start page
	 * 
	 */
	private void setupWebView(String startPageUrl,
			Bundle savedInstanceBundle) {
		// For a fresh start, startPageUrl is the login or add-number page chosen in onCreate.
		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		if (Build.VERSION.SDK_INT >= 14) {
			// From API 14 the app name and the "%%true" flag travel in the user agent. They
			// replace the query parameters that older versions append below and in PageLoader.
			webView.getSettings().setUserAgentString(LicensePreferences.appName + "%%true");
		}

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus(View.FOCUS_DOWN);

		// On a fresh start the cache is cleared and the page is loaded. After recreation,
		// restoreState brings back the history saved in onSaveInstanceState.
		if (savedInstanceBundle == null) {
			webView.clearCache(true);
			String page = null;
			StringBuilder sb = new StringBuilder();

			// the start page is the one the route chose: the login or the add-number page
			if (Build.VERSION.SDK_INT >= 14){
				page = sb.append(startPageUrl).toString();
			} else {
				// Parameters passed in the URL on older versions
				page = sb.append(startPageUrl)
                        .append("?app=")
				        .append(LicensePreferences.appName)
				        .append("&activationCode=true&lang=en").toString();
			}
			
			webView.loadUrl(page);
		} else {
			webView.restoreState(savedInstanceBundle);
		}

		webView.setWebViewClient(new LoginWebViewClient(this));

		webSettings.setAllowFileAccess(true);
		webView.setBackgroundColor(Color.TRANSPARENT);

		// Page scripts call the bridge's JavascriptInterface methods under the name "VotgLicense".
		// Their results come back to this activity as listener.
		webView.addJavascriptInterface(new LicenseJsBridge(this), "VotgLicense");
		webView.requestFocus(View.FOCUS_UP | View.FOCUS_DOWN);

		if (android.os.Build.VERSION.SDK_INT >= 16) {
			// This setting exists from API 16. With false, scripts in file: pages can't read
			// content from other origins.
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
	}

	/**
	 * Opens the expired-license screen, or checks the server time and then opens the main screen;
	 * this one finishes. If the chosen class is null, this screen stays open.
	 */
	private void routeByLicenseStatus() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		// A missing key reads as false, so a device that never stored the flag is treated as
		// licensed.
		boolean expired = sharedPreferences.getBoolean("LICENSE_EXPIRED", false);
		String message = "in onResume(): License expiration status = " + expired;

		if (expired) {
			// Jump to the activity that will prompt the user to renew his license.
			if (licenseExpiredClass != null) {
				Intent licenseExpiredActivity = new Intent(this, licenseExpiredClass);
				startActivity(licenseExpiredActivity);
				finish();
			}
		} else {
			// License is OK, continue with the app: the server time check (DialogHandler) starts
			// the background service and the main screen.
			if (mainActivityClass != null) {
				// Message 0 goes to the handler inherited from the base activity, which carries on
				// the flow described above.
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Verify the license.
	 */
	final void verifyLicense()  {
		// A new LicensePreferences with this activity as listener is made on each call. The
		// license is refreshed for the stored user id, and the result comes back through a
		// listener method here.
		LicensePreferences licensePreferences = new LicensePreferences(
				getApplicationContext());
		licensePreferences.setListener(this);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String username = LicensePreferences.getUserId(preferences);
		licensePreferences.refreshLicense(username);
	}

	/**
	 * Request the user to login.
	 */
	final void requestLogin() {
		// get the stored user id.
		SharedPreferences defaultSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String userId = LicensePreferences
				.getUserId(defaultSharedPreferences);
		// LoginTask runs on its own new thread, which keeps the network call off the UI thread. It
		// reports to this activity as LoginTaskListener.
		LoginTask loginTask = new LoginTask(
				this.getApplicationContext(), this, userId);

		new Thread(loginTask).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert = null;
		// Ids 1 and 3 build alerts that are shown here and returned; 1 is dismissed on OK, and OK
		// on 3 calls resetApp. Ids 0 and 2 return spinners, which onResult removes for 2. Any
		// other id returns null.
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.network_connection_error_registration)
					.setCancelable(false)
					.setPositiveButton("OK", new DismissClickListener(this, id));
			alert = builder.create();
			alert.show();
			break;

		case 3:
			AlertDialog.Builder retryBuilder = new AlertDialog.Builder(this);
			retryBuilder
					.setMessage(R.string.network_connection_error_registration)
					.setCancelable(false)
					.setPositiveButton("OK", new RegisterClickListener(this, id));

			alert = retryBuilder.create();
			alert.show();
			break;

		case 0:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			return progressDialog;

		case 2:

			ProgressDialog licenseProgressDialog = new ProgressDialog(this);
			licenseProgressDialog.setMessage("Initializing ...");
			licenseProgressDialog.setCancelable(false);
			licenseProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			return licenseProgressDialog;

		}
		return alert;
	}

	@Override
	protected void onDestroy() {
		// The client is detached so that later page events don't reach this destroyed activity
		// through LoginWebViewClient.
		if (webView != null) {

			webView.clearCache(true);
			webView.setWebViewClient(null);
			webView.clearView();

			webView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (webView != null) {
			// This saved state is what setupWebView passes to restoreState when the activity is
			// recreated.
			webView.saveState(outState);
		}
	}

	/**
	 * Either way dialog 2 is removed. On failure, OK on dialog 3 also ends in resetApp, but only
	 * after the user confirms.
	 */
	@Override
	public void onResult(LoginStatus status, long serverTime) {

		// check the license result from the server
		if (status == LoginStatus.LOGIN_SUCCESS) {
			DeviceUtils.saveServerTime(getApplicationContext(), serverTime);
			removeDialogOnUi(2);
			resetApp();
		} else {
			removeDialogOnUi(2);
			showDialogOnUi(3);

		}

	}

	/**
	 * Both status callbacks post their runnables with runOnUiThread because those runnables call
	 * methods on webView.
	 */
	@Override
	public void onUserInfoStatus(LoginStatus loginStatus) {
		runOnUiThread(new LoginRequestRunnable(this, loginStatus));

	}

	@Override
	public void onLoginStatus(LoginStatus loginStatus) {
		runOnUiThread(new RegistrationCheckRunnable(this, loginStatus));

	}

	private void loadPage(String page) {
		runOnUiThread(new PageLoader(this, page));

	}

	/**
	 * status is the HTTP code from EmergencyNumberSender, or -1 when no response arrived, and this
	 * runs on that sender's worker thread. Only 200 saves the three numbers and routes on.
	 */
	@Override
	public void onLicenseInfo(int status, String emergencyNumber,
			String adminNumber, String admin2Number) {
		String msg = "addEmergencyNumberCallFinished status" + status;

		if (status == 200) {

			// Save Settings in settings store.
			SettingsData settingsData = new SettingsData();

			settingsData.emergencyNumber = emergencyNumber;
			settingsData.adminNumber = adminNumber;
			settingsData.admin2Number = admin2Number;

			SettingsStore.save(getApplicationContext(), settingsData);

			routeByLicenseStatus();

		} else {
			// Hands the failure to the page script so it can show it, on the UI thread.
			loadPage("javascript:addEmergencyNumbersFailed()");
		}

	}

}
