/*
 * Exercises the launcher VotgLoginActivity2 against the TestServer rule, whose answer for each
 * request path is set with server.on. Routing follows stored preferences: nothing stored loads the
 * login page, a login without saved settings loads the add-numbers page, and a login with settings
 * goes to the main or the license-expired screen once the server time check is done. The login
 * chain is driven through the LicenseJsBridge the activity registers on its WebView, calling the
 * same methods the page's script calls. Answers arrive asynchronously, so results are waited for
 * with TestServer.await and next.
 */
package com.obrelin.phonelock.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.obrelin.TestServer;
import com.obrelin.phonelock.MainActivity;
import com.obrelin.phonelock.PhoneLockService;
import com.obrelin.phonelock.R;
import com.obrelin.phonelock.settings.model.SettingsData;
import com.obrelin.phonelock.settings.store.SettingsStore;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.license.LicenseExpiredActivity;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The launcher VotgLoginActivity2, its routes and its login chain. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    static final String LOGIN = "file:///android_asset/www/simplelogin.html";
    static final String ADD_NUMBERS = "file:///android_asset/www/add_phone_number.html";
    /**
     * Paths on the server that server.on binds answers to in the tests below.
     */
    static final String REGISTER = "/votgapps/v1.0/application/register", USER = "/votgapps/v1.0/user/get";
    /**
     * A getparameters answer carrying the four values that
     * loginFetchesParametersAndOpensMainScreen expects to find saved in the settings.
     */
    static final String PARAMETERS = "<Parameters><Parameter><Name>EmergencyNumber</Name><Value>112</Value>"
            + "</Parameter><Parameter><Name>AdministratorNumber</Name><Value>5550001</Value></Parameter>"
            + "<Parameter><Name>Administrator2Number</Name><Value>5550002</Value></Parameter>"
            + "<Parameter><Name>Speed</Name><Value>30</Value></Parameter></Parameters>";

    /**
     * Robolectric gives each test a fresh application, so these preferences start empty in every
     * test.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Seeds a logged-in user; expired sets the flag that routes the launcher to the
     * license-expired screen.
     */
    void storeLogin(boolean withNumbers, boolean expired) {
        prefs.edit().putBoolean("VOTG_LOGGED_IN", true)
                .putString("VOTG_USER_ID", "U-1").putBoolean("LICENSE_EXPIRED", expired).commit();
        if (withNumbers) {
            // Any saved SettingsData, even a default one, is enough for the launcher to skip the
            // add-numbers page, as routesByStoredState shows.
            SettingsStore.save(app, new SettingsData());
        }
    }

    /** The screen the activity leaves for, once it has finished (after the server time check). */
    static String next(VotgLoginActivity2 activity) {
        // The successor is started before the activity finishes, so reading earlier could return
        // null.
        TestServer.await(activity::isFinishing);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when the activity finished without starting another screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void routesByStoredState() {
        // With no active network the launcher still loads the login page but shows the
        // registration network error dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        assertEquals(LOGIN, shadowOf(activity.webView).getLastLoadedUrl());
        // Pages loaded from file URLs must not be allowed to reach other origins.
        assertFalse(activity.webView.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals(app.getString(R.string.network_connection_error_registration),
                TestServer.message(ShadowAlertDialog.getLatestAlertDialog()));

        // Each setupActivity reads the preferences again, so changing them between launches
        // changes where the next launcher goes.
        storeLogin(false, false);
        activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        assertEquals(ADD_NUMBERS, shadowOf(activity.webView).getLastLoadedUrl());

        storeLogin(true, false);
        assertEquals(MainActivity.class.getName(), next(Robolectric.setupActivity(VotgLoginActivity2.class)));
        // Same saved settings, but with the expired flag set the expired screen is chosen over the
        // main screen.
        storeLogin(true, true);
        assertEquals(LicenseExpiredActivity.class.getName(), next(Robolectric.setupActivity(VotgLoginActivity2.class)));
    }

    /** Starts the chain the page starts: registration check with the activity as listener. */
    VotgLoginActivity2 login(String parameters) {
        // Successful register and user/get answers let the registration check pass; the third path
        // answers with the parameters under test. on returns the server, so the calls chain.
        server.on(REGISTER, 200, TestServer.REGISTRATION).on(USER, 200, TestServer.USER)
                .on("/votgapps/v1.0/parameter/getparameters", 200, parameters);
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        LicensePreferences preferences = new LicensePreferences(activity);
        // With the activity as listener, the login result drives its routing the same way a call
        // from the page does.
        preferences.setListener(activity);
        // The chain runs asynchronously, so callers wait on the outcome with next or await.
        preferences.syncLicense(false);
        return activity;
    }

    @Test
    public void loginFetchesParametersAndOpensMainScreen() {
        VotgLoginActivity2 activity = login(PARAMETERS);
        assertEquals(MainActivity.class.getName(), next(activity));
        // The parameters request carries the user id stored from the registration answer.
        server.waitFor("/votgapps/v1.0/parameter/getparameters", "userId=U-7");
        SettingsData saved = SettingsStore.load(app);
        // Joined into one string so a single assertion shows all four stored values; the speed
        // reads back as 30.0.
        assertEquals("112 5550001 5550002 30.0", saved.emergencyNumber + " " + saved.adminNumber + " "
                + saved.admin2Number + " " + saved.getAlertSpeed());
        assertEquals("L-7", LicensePreferences.getLicenseId(prefs));
    }

    @Test
    public void loginWithoutNumbersShowsAddNumberPage() {
        // An empty Parameters element yields no numbers, so the chain stops on the add-numbers
        // page and no new screen opens.
        VotgLoginActivity2 activity = login("<Parameters/>");
        TestServer.await(() -> ADD_NUMBERS.equals(shadowOf(activity.webView).getLastLoadedUrl()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The server time check refused: the retry dialog's OK still starts the service and the main screen. */
    @Test
    public void serverTimeCheckStartsServiceAndMainScreen() {
        // The ping path is the server time check; a 500 makes that check fail.
        server.on("/votgapps/backup/ping", 500, "");
        storeLogin(true, false);
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        // Pressing OK on the retry dialog lets the launcher go on despite the failed check.
        TestServer.awaitDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
        // Service starts are recorded on the application, so they are read from its shadow rather
        // than the activity's.
        assertEquals(PhoneLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.toast_run_background), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPageTakesNewUserToAddNumbersPage() {
        // The server is set up for a user with no registration, so the first check leads the page
        // to the new-user form.
        server.newUser();
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(LOGIN, web.getLastLoadedUrl());
        // The bridge is fetched by the name the page's script uses; calling it here does what the
        // page's calls would.
        LicenseJsBridge page = (LicenseJsBridge) web.getJavascriptInterface("VotgLicense");
        page.checkRegistration();
        // Each bridge reply is delivered by loading a javascript: URL into the WebView, so the
        // last loaded URL shows which page function was called.
        TestServer.await(() -> "javascript:newUserRegistration()".equals(web.getLastLoadedUrl()));
        page.registerUser("Ann Lee", "ann@example.com", "secret1");
        TestServer.await(() -> "javascript:invalidLogin()".equals(web.getLastLoadedUrl()));
        // After registerUser the page is told invalidLogin; answering the user path with success
        // is what lets the next check log in.
        server.on(USER, 200, TestServer.REGISTRATION);
        page.checkRegistration();
        // The server holds no numbers yet.
        TestServer.await(() -> ADD_NUMBERS.equals(web.getLastLoadedUrl()));
        // The successful check leaves the user stored as logged in.
        assertTrue(LicensePreferences.isLoggedIn(prefs));
    }

    @Test
    public void addNumbersPageSavesNumbersAndOpensMainScreen() throws Exception {
        storeLogin(false, false);
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(ADD_NUMBERS, web.getLastLoadedUrl());
        // Reads the shipped page so the test fails if the page stops defining the failure callback
        // or calling the bridge method the test drives.
        try (InputStream in = activity.getAssets().open("www/add_phone_number.html")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            String html = new Scanner(in).useDelimiter("\\A").next();
            assertTrue(html.contains("function addEmergencyNumbersFailed()") && html.contains("VotgLicense.addEmergencyNumbers("));
        }
        LicenseJsBridge page = (LicenseJsBridge) web.getJavascriptInterface("VotgLicense");
        // A 403 on setparameters makes saving fail, which the page learns through
        // addEmergencyNumbersFailed.
        server.on("/votgapps/v1.0/parameter/setparameters", 403, "");
        page.addEmergencyNumbers("112", "5551234", "5555678");
        TestServer.await(() -> "javascript:addEmergencyNumbersFailed()".equals(web.getLastLoadedUrl()));
        // Rebinding the same path to 200 lets the retry with the same numbers succeed.
        server.on("/votgapps/v1.0/parameter/setparameters", 200, "");
        page.addEmergencyNumbers("112", "5551234", "5555678");
        TestServer.await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The third number is stored as admin2Number.
        assertEquals("5555678", SettingsStore.load(activity).admin2Number);
    }
}
