/*
 * Drives LicensePreferences against the TestServer rule, with the test itself as both
 * LoginListener and LicenseCallback. Every status the code reports is added to results, and next()
 * takes the statuses in order, waiting while the main looper runs. setUp grants the phone state
 * permission before building LicensePreferences and registers the listener that syncLicense and
 * refreshLicense report to. checkServerTime instead receives its callback as an argument.
 */
package com.obrelin.votgloginlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrelin.TestServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device registration sync, user info refresh, server time. */
@RunWith(RobolectricTestRunner.class)
public class LicensePreferencesTest implements LoginListener, LicenseCallback {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    @Rule
    public final TestServer server = new TestServer();
    private LicensePreferences lp;
    /** What the code reported through LoginListener or LicenseCallback. */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Granted first because the register request carries a device id built from telephony
        // data.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        lp = new LicensePreferences(app);
        lp.setListener(this);
    }

    /** The next result reported, waiting while the main looper runs. */
    private Object next() {
        // Answers come back asynchronously, so the queue is polled only once something has
        // arrived.
        TestServer.await(() -> !results.isEmpty());
        return results.poll();
    }

    @Override public void onLoginStatus(LoginStatus status) { results.add(status); }
    @Override public void onUserInfoStatus(LoginStatus status) { results.add(status); }
    /**
     * License details are not checked, so this callback drops them and nothing reaches results.
     */
    @Override public void onLicenseInfo(int a, String b, String c, String d) { }
    /**
     * Status and time go into one string, which the time test splits on the space.
     */
    @Override public void onResult(LoginStatus status, long serverTime) { results.add(status + " " + serverTime); }

    @Test
    public void syncLicenseStoresLicenseAndProfileOrReportsRefusal() {
        String path = "/votgapps/v1.0/application/register";
        server.on(path, 200, TestServer.REGISTRATION);
        lp.syncLicense(true);
        assertEquals(LoginStatus.LOGIN_SUCCESS, next());
        // The device id is 40 word characters, the length of a hex SHA-1; the request text doubles
        // as the failure message.
        assertTrue(server.requests.get(0), server.requests.get(0).matches(path + " deviceId=\\w{40}&applicationId=1"));
        assertTrue(LicensePreferences.isLoggedIn(prefs));
        // A successful sync stores the profile and license fields read from the registration
        // answer.
        assertEquals("ann@example.com Ann Lee U-7 L-7 admin@example.com", LicensePreferences.getEmail(prefs) + " "
                + LicensePreferences.getName(prefs) + " " + LicensePreferences.getUserId(prefs) + " "
                + LicensePreferences.getLicenseId(prefs) + " " + LicensePreferences.getAdminEmail(prefs));

        // On a refusal the reported status depends on the answer code and the flag passed: 403
        // with true gives no user found, 401 with false an existing user.
        server.on(path, 403, "");
        lp.syncLicense(true);
        assertEquals(LoginStatus.LOGIN_NO_USER_FOUND, next());
        server.on(path, 401, "");
        lp.syncLicense(false);
        assertEquals(LoginStatus.LOGIN_EXISTING_USER, next());
    }

    @Test
    public void refreshLicenseStoresProfileOrFails() {
        server.on("/votgapps/v1.0/user/get", 200, TestServer.USER);
        lp.refreshLicense("U-7");
        assertEquals(LoginStatus.LOGIN_SUCCESS, next());
        // The refresh request ends with the given user id and brand 1.
        assertTrue(server.requests.get(0).endsWith("&userId=U-7&brandId=1"));
        assertEquals("Ann Lee ann@example.com", LicensePreferences.getName(prefs) + " " + LicensePreferences.getEmail(prefs));

        server.on("/votgapps/v1.0/user/get", 403, "");
        lp.refreshLicense("U-7");
        // A refused refresh reports LOGIN_FAILED.
        assertEquals(LoginStatus.LOGIN_FAILED, next());
    }

    @Test
    public void checkServerTimeReadsDateHeader() {
        server.on("/votgapps/backup/ping", 200, "");
        LicensePreferences.checkServerTime(this, app);
        String[] got = ((String) next()).split(" ");
        // The time comes back in milliseconds as the second space-separated part.
        long time = Long.parseLong(got[1]);
        assertEquals("LOGIN_SUCCESS", got[0]);
        // The Date header has whole-second precision, so the time is a multiple of 1000; the
        // one-minute window only checks that it is near the local clock.
        assertTrue(time % 1000 == 0 && Math.abs(time - System.currentTimeMillis()) < 60_000);

        server.on("/votgapps/backup/ping", 403, "");
        LicensePreferences.checkServerTime(this, app);
        // A refused ping reports failure with time 0.
        assertEquals("LOGIN_FAILED 0", next());
    }
}
