package com.obrelin.phonelock.login;

import static com.obrelin.LoginServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrelin.LoginServer;
import com.obrelin.phonelock.MainActivity;
import com.obrelin.phonelock.settings.store.SettingsStore;
import com.obrelin.votgloginlibrary.LicensePreferences;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VotgLoginActivity2Test {
    static final String ADD = "file:///android_asset/www/add_phone_number.html";
    private LoginServer server;
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void serve() throws Exception {
        server = new LoginServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginPageTakesNewUserToAddNumbersPage() throws Exception {
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("file:///android_asset/www/simplelogin.html", web.getLastLoadedUrl());
        LicenseJsBridge page = (LicenseJsBridge) web.getJavascriptInterface("VotgLicense");
        page.checkRegistration();
        await(() -> "javascript:newUserRegistration()".equals(web.getLastLoadedUrl()));
        page.registerUser("Ann Lee", "ann@example.com", "secret1");
        await(() -> "javascript:invalidLogin()".equals(web.getLastLoadedUrl()));
        page.checkRegistration();
        // The server holds no numbers yet.
        await(() -> ADD.equals(web.getLastLoadedUrl()));
        assertTrue(LicensePreferences.isLoggedIn(prefs));
    }

    @Test
    public void addNumbersPageSavesNumbersAndOpensMainScreen() throws Exception {
        prefs.edit().putBoolean("VOTG_LOGGED_IN", true).putString("VOTG_USER_ID", "u1").commit();
        VotgLoginActivity2 activity = Robolectric.setupActivity(VotgLoginActivity2.class);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(ADD, web.getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("www/add_phone_number.html")) {
            String html = new Scanner(in).useDelimiter("\\A").next();
            assertTrue(html.contains("function addEmergencyNumbersFailed()") && html.contains("VotgLicense.addEmergencyNumbers("));
        }
        LicenseJsBridge page = (LicenseJsBridge) web.getJavascriptInterface("VotgLicense");
        page.addEmergencyNumbers("112", "5551234", "5555678");
        await(() -> "javascript:addEmergencyNumbersFailed()".equals(web.getLastLoadedUrl()));
        page.addEmergencyNumbers("112", "5551234", "5555678");
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5555678", SettingsStore.load(activity).admin2Number);
    }
}
