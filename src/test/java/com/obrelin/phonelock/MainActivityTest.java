/*
 * Tests MainActivity in two setups. With numbers and a license stored, it posts the push id to the
 * push register endpoint, shows a dialog when GPS is off whose positive button opens the location
 * settings, and finishes on the license-expired local broadcast. With no numbers stored, it
 * finishes at once and opens the numbers screen. setUp clears the context held by the push
 * registrar so each test starts without one from an earlier test.
 */
package com.obrelin.phonelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;

import com.obrelin.TestServer;
import com.obrelin.phonelock.settings.model.SettingsData;
import com.obrelin.phonelock.settings.store.SettingsStore;
import com.obrelin.votgloginlibrary.license.LicenseChecker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // Answers the push registration the main screen sends.
        server.on("/votgapps/v1.0/push/register", 200, "");
        Class<?> registrar = Class.forName("com.obrelin.push.GcmPushRegistrar");  // a singleton: unset it
        Field context = registrar.getDeclaredField("context");
        context.setAccessible(true);
        // The first enum constant is the instance whose context field is cleared; reflection is
        // needed because the field is not accessible.
        context.set(registrar.getEnumConstants()[0], null);
    }

    @Test
    public void registersPushIdPromptsForGpsAndClosesOnExpiry() {
        // An emergency number must be stored, or the main screen goes to the numbers screen
        // instead, as the last test shows.
        SettingsData numbers = new SettingsData();
        numbers.emergencyNumber = "112";
        SettingsStore.save(app, numbers);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("VOTG_LICENSE_ID", "LIC-1").commit();
        // GPS is switched off before start so the main screen shows its GPS dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The posted body has licenseId=LIC-1 and then pushId. The polled check requires that the
        // sent pushId ends the body and equals the one saved under __PROPERTY_PUSH_ID.
        String posted = server.waitFor("/votgapps/v1.0/push/register", "&licenseId=LIC-1&pushId=");
        TestServer.await(() -> posted.endsWith("&pushId=" + PreferenceManager.getDefaultSharedPreferences(app)
                .getString("__PROPERTY_PUSH_ID", null)));

        // Runs queued main-thread work so the GPS dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.gps_disabled_error), shadowOf(gps).getMessage().toString());
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the location source settings screen.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // The expiry arrives as a LocalBroadcastManager broadcast, and the looper is idled so the
        // receiver runs before the finish is checked.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(LicenseChecker.EXPIRED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNumbersOpensNumbersScreen() {
        // Only create() runs. With no numbers stored, the activity finishes inside onCreate and
        // starts RegisterEmergencyNumbersActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(RegisterEmergencyNumbersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
