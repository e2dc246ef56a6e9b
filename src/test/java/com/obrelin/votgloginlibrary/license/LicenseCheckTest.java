/*
 * Tests the background license check, the license-expired screen and the date arithmetic behind
 * them, each against the TestServer rule. The first test fires the scheduled alarm's PendingIntent
 * directly and waits on notifications, preferences and local EXPIRED_ACTION broadcasts. The answer
 * for the check path is swapped between fires to move through valid, expired and refused licenses.
 * The second test sets the stored flags before each launch of LicenseExpiredActivity and presses
 * dialog buttons to exit or retry. The third calls LicenseChecker with chosen "now" values around
 * a stored expiry, so no server or clock is involved.
 */
package com.obrelin.votgloginlibrary.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;

import com.obrelin.TestServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Background license check, license-expired screen, and the expiry arithmetic. */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {

    /**
     * The path the license check calls; each test primes it with a different answer.
     */
    static final String CHECK = "/votgapps/license/check";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the code under test holds READ_PHONE_STATE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** A license answer expiring days from now. */
    static String license(double days) {
        // For example, 4.5 gives a timestamp four and a half days ahead and -1 one day back. The
        // time is formatted in the default time zone as "yyyy-MM-dd HH:mm:ss" into
        // TestServer.LICENSE.
        long at = System.currentTimeMillis() + (long) (days * DateUtils.DAY_IN_MILLIS);
        return String.format(TestServer.LICENSE, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)));
    }

    @Test
    public void alarmChecksLicenseNotifiesFlagsAndBroadcasts() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        List<Intent> expired = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                expired.add(intent);
            }
        }, new IntentFilter(LicenseChecker.EXPIRED_ACTION));

        server.on(CHECK, 200, license(4.5));
        LicenseAlarmScheduler.scheduleLicenseCheck(app, true);
        // Sends the alarm's PendingIntent at once instead of advancing the clock.
        alarms.peekNextScheduledAlarm().operation.send();
        TestServer.await(() -> notes.size() == 1);
        // 4.5 days left is reported as 5, which agrees with the whole-days-plus-one count checked
        // in the last test.
        assertEquals("The subscription expires in 5 day(s).", shadowOf(notes.getAllNotifications().get(0)).getContentText());
        // The license and user ids from the answer are kept in default preferences.
        assertEquals("L-7 U-7", prefs.getString("VOTG_LICENSE_ID", "") + " " + prefs.getString("VOTG_USER_ID", ""));

        // An expired answer makes the checker also post an expiry notice, so that path is served
        // too.
        server.on(CHECK, 200, license(-1)).on("/votgapps/license/sendexpirynotice", 200, license(-1));
        alarms.peekNextScheduledAlarm().operation.send();
        TestServer.await(() -> expired.size() == 1);
        assertEquals("The subscription expired.", shadowOf(notes.getAllNotifications().get(0)).getContentText());
        // Expiry sets the flag and leaves no alarm scheduled.
        assertTrue(prefs.getBoolean("LICENSE_EXPIRED", false) && alarms.getScheduledAlarms().isEmpty());
        // Entry 2 is the third request recorded: the two checks come first, then the notice with
        // the license id as its form.
        assertEquals("/votgapps/license/sendexpirynotice licenseId=L-7", server.requests.get(2));

        // The flag is cleared and the check rescheduled, so the 405 case starts from a clean
        // state.
        prefs.edit().putBoolean("LICENSE_EXPIRED", false).commit();
        // A 405 from the check counts as expiry plus device-not-registered: both flags are set and
        // a second broadcast is sent.
        server.on(CHECK, 405, "");
        LicenseAlarmScheduler.scheduleLicenseCheck(app, false);
        alarms.peekNextScheduledAlarm().operation.send();
        TestServer.await(() -> expired.size() == 2);
        assertTrue(prefs.getBoolean("LICENSE_EXPIRED", false) && prefs.getBoolean("LOGIN_DEVICE_NOT_REGISTERED", false));
    }

    @Test
    public void expiredScreenExplainsExitsAndRetriesToRenewal() {
        // With both flags set, the screen shows the device-not-registered message instead of the
        // expiry one.
        prefs.edit().putBoolean("LICENSE_EXPIRED", true).putBoolean("LOGIN_DEVICE_NOT_REGISTERED", true).commit();
        Robolectric.setupActivity(LicenseExpiredActivity.class);
        // awaitDialog is given the dialog shown before, null for the first one.
        AlertDialog d = TestServer.awaitDialog(null);
        assertEquals("This device is no longer registered with your license. Please contact support@example.com.", TestServer.message(d));

        prefs.edit().putBoolean("LOGIN_DEVICE_NOT_REGISTERED", false).commit();
        LicenseExpiredActivity exit = Robolectric.setupActivity(LicenseExpiredActivity.class);
        d = TestServer.awaitDialog(d);
        // The positive button exits: the activity finishes.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(exit::isFinishing);

        LicenseExpiredActivity a = Robolectric.setupActivity(LicenseExpiredActivity.class);
        d = TestServer.awaitDialog(d);
        String text = "Your license has expired. Please contact support@example.com to renew it.";
        assertEquals(text, TestServer.message(d));
        // A refused retry leaves the screen open and repeats the expiry message as a toast.
        server.on(CHECK, 403, "");
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // A license valid for 30 days makes the retry finish with RESULT_OK and clear the expired
        // flag.
        server.on(CHECK, 200, license(30));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(prefs.getBoolean("LICENSE_EXPIRED", true));
    }

    @Test
    public void expiryAndExpiringSoonWindows() {
        // The expiry is day 100 after the epoch, so "now" values around it are plain multiples of
        // a day.
        long day = DateUtils.DAY_IN_MILLIS, expiry = 100 * day;
        prefs.edit().putLong("VOTG_LICENSE_EXPIRY_DATE", expiry).commit();
        // Expired from the expiry instant onward, not one millisecond before; a "now" of 0 gives
        // false.
        assertEquals("false true true false", LicenseChecker.isLicenseExpired(app, expiry - 1) + " "
                + LicenseChecker.isLicenseExpired(app, expiry) + " " + LicenseChecker.isLicenseExpired(app, expiry + day)
                + " " + LicenseChecker.isLicenseExpired(app, 0));
        // The expiring-soon window opens exactly 10 days before expiry; one millisecond earlier,
        // any time after expiry, or 0 are all outside it.
        assertFalse(LicenseChecker.isExpiringSoon(app, expiry - 10 * day - 1));
        assertFalse(LicenseChecker.isExpiringSoon(app, expiry + 1));
        assertFalse(LicenseChecker.isExpiringSoon(app, 0));
        assertTrue(LicenseChecker.isExpiringSoon(app, expiry - 10 * day));
        // The stored count is whole days left plus one: exactly 10 days gives "11", and a fifth of
        // a day gives "1".
        assertEquals("11", prefs.getString("DAYS_TO_EXPIRE", ""));
        assertTrue(LicenseChecker.isExpiringSoon(app, expiry - day / 5));
        assertEquals("1", prefs.getString("DAYS_TO_EXPIRE", ""));
        // At the expiry instant the license is both expired and still expiring soon.
        assertTrue(LicenseChecker.isExpiringSoon(app, expiry));

        // With 0 stored as the expiry, even a "now" of day 100 is not expired.
        prefs.edit().putLong("VOTG_LICENSE_EXPIRY_DATE", 0).commit();
        assertFalse(LicenseChecker.isLicenseExpired(app, expiry));
    }
}
