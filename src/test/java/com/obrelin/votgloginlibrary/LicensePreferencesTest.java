package com.obrelin.votgloginlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1 device registration sync, J3 user info refresh, J4 server time. */
@RunWith(RobolectricTestRunner.class)
public class LicensePreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private TestServer server;
    private LicensePreferences lp;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server = new TestServer();
        lp = new LicensePreferences(app);
        lp.setListener(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncLicenseStoresLicenceAndProfileOrReportsRefusal() {
        String path = "/votgapps/v1.0/application/register";
        server.on(path, 200, TestServer.registration("2099-01-01 00:00:00"));
        lp.syncLicense(true);
        assertEquals(LoginStatus.LOGIN_SUCCESS, server.next());
        assertTrue(server.requests.get(0), server.requests.get(0).matches(path + " deviceId=\\w{40}&applicationId=1"));
        assertTrue(LicensePreferences.isLoggedIn(prefs));
        assertEquals("ann@example.com Ann Lee U-7 L-7 admin@example.com", LicensePreferences.getEmail(prefs) + " "
                + LicensePreferences.getName(prefs) + " " + LicensePreferences.getUserId(prefs) + " "
                + LicensePreferences.getLicenseId(prefs) + " " + LicensePreferences.getAdminEmail(prefs));

        server.on(path, 403, "");
        lp.syncLicense(true);
        assertEquals(LoginStatus.LOGIN_NO_USER_FOUND, server.next());
        server.on(path, 401, "");
        lp.syncLicense(false);
        assertEquals(LoginStatus.LOGIN_EXISTING_USER, server.next());
    }

    @Test
    public void refreshLicenseStoresProfileOrFails() {
        server.on("/votgapps/v1.0/user/get", 200, TestServer.USER);
        lp.refreshLicense("U-7");
        assertEquals(LoginStatus.LOGIN_SUCCESS, server.next());
        assertTrue(server.requests.get(0).endsWith("&userId=U-7&brandId=1"));
        assertEquals("Ann Lee ann@example.com", LicensePreferences.getName(prefs) + " " + LicensePreferences.getEmail(prefs));

        server.on("/votgapps/v1.0/user/get", 403, "");
        lp.refreshLicense("U-7");
        assertEquals(LoginStatus.LOGIN_FAILED, server.next());
    }

    @Test
    public void checkServerTimeReadsDateHeader() {
        server.on("/votgapps/backup/ping", 200, "");
        LicensePreferences.checkServerTime(server, app);
        String[] got = ((String) server.next()).split(" ");
        long time = Long.parseLong(got[1]);
        assertEquals("LOGIN_SUCCESS", got[0]);
        assertTrue(time % 1000 == 0 && Math.abs(time - System.currentTimeMillis()) < 60_000);

        server.on("/votgapps/backup/ping", 403, "");
        LicensePreferences.checkServerTime(server, app);
        assertEquals("LOGIN_FAILED 0", server.next());
    }
}
