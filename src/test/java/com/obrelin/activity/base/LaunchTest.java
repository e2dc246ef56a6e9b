/*
 * Checks the launcher's routing and the device-verification screens, running them under
 * Robolectric against TestServer. Each test sets App.appType and App.api first, because the
 * overridden getResources returns them whenever those strings are looked up. Server answers are
 * set with serve before the screen or button that triggers the request, and each dialog is found
 * by its fragment tag.
 */
package com.obrelin.activity.base;

import static com.obrelin.TestServer.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.obrelin.TestServer;
import com.obrelin.examples.ExampleLauncherActivity;
import com.obrelin.examples.ExampleMainActivity;
import com.obrelin.login.ui.UserLoginNoDeviceCheckFragment;
import com.obrelin.login.ui.UserLoginFragment;
import com.obrelin.login.ui.TrackingLoginFragment;
import com.obrelin.v3.account.LoginFragment2;
import com.obrelin.v3.account.ReregisterFragment;
import com.obrelin.votgloginlibrary.license.LicenseExpiredActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The launcher gate and device verification. */
public class LaunchTest extends ScreenTest {

    /** A new user goes through verification (a known device here) and reaches the main screen. */
    @Test
    public void launcherSendsNewUserThroughVerificationToMain() {
        // Read through the resource override when the launcher looks up these strings, so they
        // must be set before setup().
        App.appType = "General";
        App.api = "3.0";
        // setup() runs create, start and resume, so the launcher has already started verification
        // when it returns.
        ActivityController<ExampleLauncherActivity> launcher = Robolectric.buildActivity(ExampleLauncherActivity.class).setup();
        ShadowActivity.IntentForResult verification = shadowOf(launcher.get()).getNextStartedActivityForResult();
        assertEquals(DeviceVerificationActivity.class.getName(), verification.intent.getComponent().getClassName());
        // The request code is pinned because the same intent is later fed back as the result.
        assertEquals(10610, verification.requestCode);

        // A registration body on checkregistration means the device is known.
        serve("v3.0/application/checkregistration", 200, LICENSE);
        FragmentActivity device = verify("General", "3.0");
        AlertDialog known = dialog(device, "DeviceRegistrationDialogs100");
        // The email comes from the USER part of the registration answer.
        assertTrue(message(known).contains("ann@example.com"));
        press(known, DialogInterface.BUTTON_POSITIVE);
        assertTrue(device.isFinishing());

        // Pausing before the result and resuming after follows the platform order, in which the
        // result arrives before onResume.
        launcher.pause();
        // Even a cancelled verification leads on to the main screen, as the following asserts
        // show.
        shadowOf(launcher.get()).receiveResult(verification.intent, Activity.RESULT_CANCELED, null);
        launcher.resume();
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(ExampleMainActivity.class.getName(), main.getComponent().getClassName());
        // No logged-in flag was stored beforehand, so the launcher marks this as a new user.
        assertTrue(main.getBooleanExtra("NEW_USER", false));
        assertTrue(launcher.get().isFinishing());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Getting to the main screen also leaves an alarm scheduled.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
    }

    /** A logged-in user with an expired license gets the license-expired screen. */
    @Test
    public void launcherOpensExpiredScreen() {
        // commit() writes synchronously, so the flags are stored before the launcher reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("VOTG_LOGGED_IN", true).putBoolean("LICENSE_EXPIRED", true).commit();
        App.appType = "General";
        App.api = "3.0";
        ExampleLauncherActivity launcher = Robolectric.setupActivity(ExampleLauncherActivity.class);
        ShadowActivity.IntentForResult next = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(LicenseExpiredActivity.class.getName(), next.intent.getComponent().getClassName());
        // Not the verification code, so a result can tell the two screens apart.
        assertEquals(10611, next.requestCode);
    }

    /** A known device shows dialog 100 and closes; a failed check offers retry (then the login screen) or exit. */
    @Test
    public void verificationResultsLeadToDialogs() {
        // The TrackingApp flavour checks the tracking path rather than the application path.
        serve("v2.0/tracking/checkregistration", 200, LICENSE);
        FragmentActivity a = verify("TrackingApp", "2.0");
        press(dialog(a, "DeviceRegistrationDialogs100"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        // DROP closes the connection unanswered, so the check fails and dialog 101 appears.
        serve("v2.0/application/checkregistration", TestServer.DROP, "");
        a = verify("General", "2.0");
        AlertDialog error = dialog(a, "DeviceRegistrationDialogs101");
        // Changed before retry is pressed, so the retried check is refused and the login screen
        // follows.
        serve("v2.0/application/checkregistration", 403, "");
        press(error, DialogInterface.BUTTON_POSITIVE);
        screen(a, UserLoginFragment.class);

        serve("v3.0/tracking/checkregistration", TestServer.DROP, "");
        a = verify("TrackingApp", "3.0");
        // The negative button exits and finishes the activity.
        press(dialog(a, "DeviceRegistrationDialogs101"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    /** appType and webApiVersionString pick the device check and the login screen; an unknown version the v1 screens. */
    @Test
    public void flavourPicksScreens() {
        // Each row holds appType, api, the expected checkregistration prefix and the login
        // fragment expected for that flavour.
        Object[][] flavours = {
                {"General", "2.0", "v2.0/application", UserLoginFragment.class},
                {"TrackingApp", "2.0", "v2.0/tracking", TrackingLoginFragment.class},
                {"ParentalControlApp", "2.0", "v2.0/application", com.obrelin.login.ui.LoginFragment.class},
                {"NoDeviceRestriction", "2.0", "v2.0/application", UserLoginNoDeviceCheckFragment.class},
                {"General", "3.0", "v3.0/application", LoginFragment2.class},
                {"BackupApp", "3.0", "v3.0/application", LoginFragment2.class},
                {"TrackingApp", "3.0", "v3.0/tracking", ReregisterFragment.class},
                {"ParentalControlApp", "3.0", "v3.0/application", com.obrelin.v3.account.LoginFragment.class}};
        for (Object[] f : flavours) {
            // Cleared so that get(0) is this flavour's check request and not one left over from
            // the previous row.
            server.requests.clear();
            screen(verify((String) f[0], (String) f[1]), (Class<? extends Fragment>) f[3]);
            assertTrue(f[0] + " " + f[1], server.requests.get(0).startsWith("/votgapps/" + f[2] + "/checkregistration "));
        }
        // The v3 verification activity picks the login screen by api alone for this flavour,
        // unlike the row above.
        screen(start(com.obrelin.v3.activity.DeviceVerificationActivity.class, "ParentalControlApp", "2.0"), UserLoginFragment.class);
        screen(start(com.obrelin.v3.activity.DeviceVerificationActivity.class, "ParentalControlApp", "3.0"), LoginFragment2.class);

        // An api string matching neither 2.0 nor 3.0 makes the launcher start the library's own
        // verification activity, with a plain start rather than for a result.
        App.api = "1.0";
        ExampleLauncherActivity launcher = Robolectric.setupActivity(ExampleLauncherActivity.class);
        assertEquals(com.obrelin.votgloginlibrary.activity.DeviceVerificationActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
