package com.obrelin.phonelock.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.obrelin.phonelock.LocalServer;
import com.obrelin.phonelock.MainActivity;
import com.obrelin.phonelock.PhoneLockService;
import com.obrelin.phonelock.R;
import com.obrelin.phonelock.settings.model.SettingsData;
import com.obrelin.phonelock.settings.store.SettingsStore;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.license.LicenseExpiredActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J22: the launcher VotgLoginActivity2, its routes and its login chain. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    static final String LOGIN = "file:///android_asset/www/simplelogin.html";
    static final String ADD_NUMBERS = "file:///android_asset/www/add_phone_number.html";
    static final String PARAMETERS = "<Parameters><Parameter><Name>EmergencyNumber</Name><Value>112</Value>"
            + "</Parameter><Parameter><Name>AdministratorNumber</Name><Value>5550001</Value></Parameter>"
            + "<Parameter><Name>Administrator2Number</Name><Value>5550002</Value></Parameter>"
            + "<Parameter><Name>Speed</Name><Value>30</Value></Parameter></Parameters>";

    final Application app = RuntimeEnvironment.getApplication();
    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void storeLogin(boolean withNumbers, boolean expired) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("VOTG_LOGGED_IN", true)
                .putString("VOTG_USER_ID", "U-1").putBoolean("LICENSE_EXPIRED", expired).commit();
        if (withNumbers) {
            SettingsStore.save(app, new SettingsData());
        }
    }

    /** The screen the activity leaves for, once it has finished (after the server time check). */
    static String next(VotgLoginActivity2 activity) {
        LocalServer.waitUntil(activity::isFinishing);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void routesByStoredState() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        assertEquals(LOGIN, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(app.getString(R.string.network_connection_error_registration),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        storeLogin(false, false);
        activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        assertEquals(ADD_NUMBERS, shadowOf(activity.webView).getLastLoadedUrl());

        storeLogin(true, false);
        assertEquals(MainActivity.class.getName(), next(Robolectric.setupActivity(VotgLoginActivity2.class)));
        storeLogin(true, true);
        assertEquals(LicenseExpiredActivity.class.getName(), next(Robolectric.setupActivity(VotgLoginActivity2.class)));
    }

    /** Starts the chain the page starts: registration check with the activity as listener. */
    VotgLoginActivity2 login(String parameters) {
        server.answer("/votgapps/v1.0/application/register", 200, "<License><LicenseId>LIC-1</LicenseId>"
                        + "<UserId>U-1</UserId><ExpiryDate>2099-01-01 00:00:00</ExpiryDate></License>")
                .answer("/votgapps/v1.0/user/get", 200, "<User><FirstName>Ann</FirstName>"
                        + "<LastName>Lee</LastName><EmailAddress>ann@example.com</EmailAddress></User>")
                .answer("/votgapps/v1.0/parameter/getparameters", 200, parameters);
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        LicensePreferences preferences = new LicensePreferences(activity);
        preferences.setListener(activity);
        preferences.syncLicense(false);
        return activity;
    }

    @Test
    public void loginFetchesParametersAndOpensMainScreen() {
        VotgLoginActivity2 activity = login(PARAMETERS);
        assertEquals(MainActivity.class.getName(), next(activity));
        server.waitFor("/votgapps/v1.0/parameter/getparameters", "userId=U-1");
        SettingsData saved = SettingsStore.load(app);
        assertEquals("112 5550001 5550002 30.0", saved.emergencyNumber + " " + saved.adminNumber + " "
                + saved.admin2Number + " " + saved.getAlertSpeed());
        assertEquals("LIC-1", LicensePreferences.getLicenseId(PreferenceManager.getDefaultSharedPreferences(app)));
    }

    @Test
    public void loginWithoutNumbersShowsAddNumberPage() {
        VotgLoginActivity2 activity = login("<Parameters/>");
        LocalServer.waitUntil(() -> ADD_NUMBERS.equals(shadowOf(activity.webView).getLastLoadedUrl()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The server time check refused: the retry dialog's OK still starts the service and the main screen. */
    @Test
    public void serverTimeCheckStartsServiceAndMainScreen() {
        server.answer("/votgapps/backup/ping", 500, null);
        storeLogin(true, false);
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        LocalServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
        assertEquals(PhoneLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.toast_run_background), ShadowToast.getTextOfLatestToast());
    }
}
