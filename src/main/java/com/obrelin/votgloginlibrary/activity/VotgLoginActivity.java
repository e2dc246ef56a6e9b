/*
 * Login screen hosted in a WebView with JavaScript enabled. onCreate shows dialog 1 when no
 * network is active, then configures the WebView. It loads the login page, or restores saved
 * state, and exposes two JavaScript bridges. License and user callbacks are posted to the UI
 * thread as runnables. showWebView and hideWebView share fadeAnimation and webViewShown under this
 * object's lock, so a new fade is built only when none is set. onCreateDialog builds dialogs by
 * id: 0 is a loading spinner and 1 is a network error alert.
 */
package com.obrelin.votgloginlibrary.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.LoginListener;
import com.obrelin.votgloginlibrary.LoginStatus;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.Strings;
import com.obrelin.votgloginlibrary.ViewIds;
import com.obrelin.votgloginlibrary.activity.presenter.ActivityPresenter;
import com.obrelin.votgloginlibrary.activity.presenter.DeprecatedActivityHelper;
import com.obrelin.votgloginlibrary.license.LicenseExpiredActivity;

@Deprecated
@SuppressLint("NewApi")
public class VotgLoginActivity extends FragmentActivity implements
        LoginListener {

    WebView webView;
    /**
     * Protected so a subclass can replace it.
     */
    protected Class licenseActivityClass = LicenseExpiredActivity.class;
    WebViewClient webViewClient = new VotgWebViewClient(this);
    /**
     * Whether the WebView should be visible; each show or hide call sets it even when no animation
     * starts.
     */
    volatile boolean webViewShown = false;
    /**
     * A new fade is created only while this is null.
     */
    Animation fadeAnimation = null;

    private void showDialogOnUiThread(int dialogId) {
        runOnUiThread(new ShowDialogRunnable(this, dialogId));
    } 

    private void dismissDialogOnUiThread(int dialogId) {
        runOnUiThread(new DismissDialogRunnable(this, dialogId));
    } 

    final void closeActivity() {
        finish();
    }

    /**
     * A dialog button dismisses its own dialog, by id, on the UI thread.
     */
    final void onDialogButtonClicked(int dialogId) {
        dismissDialogOnUiThread(dialogId);
    }

    /**
     * Passes the user id from default preferences to refreshLicense, with this activity as
     * listener so the results reach its callbacks.
     */
    final void initLoginManager() {
        LicensePreferences loginManager = new LicensePreferences(getApplicationContext());
        loginManager.setListener(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userId = LicensePreferences.getUserId(preferences);
        loginManager.refreshLicense(userId);
    }
    
    /**
     * Builds a one-second fade-out only when the view exists, is shown and no fade is set;
     * webViewShown becomes false either way.
     */
    final synchronized void hideWebView() {
        if (fadeAnimation == null && webView != null && webViewShown) {
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setAnimationListener(new HideWebViewAnimationListener(this));
            fadeAnimation.setDuration(1000);

            runOnUiThread(new HideWebViewRunnable(this));
        }
        webViewShown = false;
    }

    /**
     * Builds a one-second fade-in only when the view exists, is hidden and no fade is set;
     * webViewShown becomes true either way.
     */
    final synchronized void showWebView() {
        Log.e("webView", "- showWebView" + (fadeAnimation == null) + ", " + (webView != null) + ", " + !webViewShown);
        if (fadeAnimation == null && webView != null && !webViewShown) {
            fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeAnimation.setAnimationListener(new ShowWebViewAnimationListener(this));
            fadeAnimation.setDuration(1000);

            runOnUiThread(new StartWebViewAnimationRunnable(this));
        }
        webViewShown = true;
    }

    @Override
    public void onLicenseInfo(int status, String emergencyNumber, String adminNumber, String admin2Number) {
    }

    @Override
    public void onLoginStatus(LoginStatus status) {
        // Both callbacks post their handling to the UI thread through runnables that carry the
        // status.
        runOnUiThread(new UserRegistrationRunnable(this, status));
    }

    @Override
    public void onUserInfoStatus(LoginStatus loginStatus) {
        runOnUiThread(new InvalidLoginRunnable(this, loginStatus));
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectivityManager cm;
        // Any exception while checking connectivity is caught, and the screen loads regardless.
        try {
            cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // A null active network means no connection, so the network error dialog with id 1 is
            // requested.
            if (ni == null) {
                this.showDialogOnUiThread(1);
            }
        } catch (Exception e) {
            String message = "ConnectivityManager exception " + e.toString();
        }

        setContentView(Layouts.login_activity);

        webView = (WebView) findViewById(ViewIds.webView);
        // Starts invisible, and showWebView fades it in later.
        webView.setVisibility(View.INVISIBLE);
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On API 14 and above, the whole user agent is replaced by the app name followed by a
            // fixed suffix.
            webView.getSettings().setUserAgentString(LicensePreferences.appName + "%%true");
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus(View.FOCUS_DOWN);

        // A fresh start loads the login page; after recreation, the history saved in
        // onSaveInstanceState is restored instead.
        if (savedInstanceState == null) {
            this.runOnUiThread(new LoadLoginPageRunnable(this, sdk));
        } else {
            webView.restoreState(savedInstanceState);
        }

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new LoginWebChromeClient(VotgLoginActivity.this));
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_FORWARD | View.FOCUS_UP);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        final DeprecatedActivityHelper dActivityManager = new DeprecatedActivityHelper(VotgLoginActivity.this);
        // Page scripts reach DeprecatedActivityHelper as VotgLicense and an ActivityPresenter
        // wrapping the login callback as jQueryBridge.
        webView.addJavascriptInterface(dActivityManager, "VotgLicense");
        VotgLoginCallbackImpl votgCallback = new VotgLoginCallbackImpl(VotgLoginActivity.this);
        ActivityPresenter activityPresenter = new ActivityPresenter(votgCallback);
        webView.addJavascriptInterface(activityPresenter, "jQueryBridge");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Below JELLY_BEAN, an alpha of 1 out of 255 makes the background almost fully
            // transparent.
            webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }

    } 


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only ids 0 and 1 are handled; any other id returns null.
        switch (id) {
            case 0:
                ProgressDialog progressDialog = new ProgressDialog(VotgLoginActivity.this);
                dialog = progressDialog;
                progressDialog.setMessage("Loading");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                break;

            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(VotgLoginActivity.this);
                builder.setMessage(Strings.network_connection_error_registration);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogButtonListener(this, id));

                dialog = builder.create();
                // Dialog 1 is shown here as well as being returned.
                dialog.show();
                break;
        }
        return dialog;
    } 

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the WebView's state so that onCreate can restore it instead of reloading the
            // page.
            webView.saveState(outState);
        }
    } 

}
