/*
 * Covers the older registration screens. RegistrationActivity is tested through its field checks
 * and its submit, error and success dialogs; the length, alphanumeric and email-match validators
 * are tested on their own; and a LauncherActivity subclass is tested as it starts
 * DeviceVerificationActivity for a result and, once that returns OK, opens its main class. The
 * register-user and register-device answers set with server.on decide which branch each screen
 * takes. Dialogs are awaited because the answers arrive asynchronously.
 */
package com.obrelin.votgloginlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import com.obrelin.TestServer;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.ViewIds;
import com.obrelin.votgloginlibrary.license.LicenseExpiredActivity;
import com.obrelin.votgloginlibrary.validation.rules.AlphanumericValidator;
import com.obrelin.votgloginlibrary.validation.rules.LengthValidator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** v1 registration with its password and email rules; v1 launch. */
@RunWith(RobolectricTestRunner.class)
public class V1ScreensTest {

    static final String REGISTER_DEVICE = "/votgapps/v1.0/application/register";
    static final String REGISTER_USER = "/votgapps/users/register";

    /** An app's launcher, as the library's users write it. */
    public static class AppLauncher extends LauncherActivity {
        @Override
        public int getLayoutId() {
            // Returns the library's device verification layout as the launcher's content.
            return Layouts.device_verification_activity;
        }

        @Override
        public Class getMainActivityClass() {
            // Using the plain Activity class as main screen lets the test check exactly which
            // class the launcher opens.
            return Activity.class;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Sets the four text fields; the EULA checkbox is left as it is.
     */
    private static void fill(RegistrationActivity a, String name, String email, String confirm, String password) {
        a.fullNameField.setText(name);
        a.emailField.setText(email);
        a.confirmEmailField.setText(confirm);
        a.passwordField.setText(password);
    }

    @Test
    public void registrationFormChecksFieldsRegistersAndRetries() {
        RegistrationActivity a = Robolectric.setupActivity(RegistrationActivity.class);
        // Clicking the tooltip shows the description as a toast.
        a.findViewById(ViewIds.description_tooltip).performClick();
        assertEquals(a.getString(com.obrelin.votgloginlibrary.Strings.registration_activity_description_tooltip), ShadowToast.getTextOfLatestToast());

        // Every rule fails at once, a digit in the name, a mismatched confirmation, a three-letter
        // password and the EULA unchecked, and each field gets its own error.
        fill(a, "Ann 7", "ann@example.com", "ann@example.org", "abc");
        a.submitButton.performClick();
        assertEquals("Name not valid.|The email addresses do not match.|The password must be at least 6 characters long."
                + "|Please accept the license agreement.", a.fullNameField.getError() + "|" + a.confirmEmailField.getError()
                + "|" + a.passwordField.getError() + "|" + a.acceptEulaCheckBox.getError());
        fill(a, "Ann Lee", "ann@example.com", "ann@example.com", "abc-def");
        // With the other fields now valid, only the hyphen in the password is rejected.
        a.submitButton.performClick();
        assertEquals("The password contains characters that are not allowed.", a.passwordField.getError().toString());
        // Invalid forms never reach the server.
        assertTrue(server.requests.isEmpty());

        a.passwordField.setText("secret1");
        a.acceptEulaCheckBox.setChecked(true);
        // A 403 from user registration is shown as an already-registered email.
        server.on(REGISTER_USER, 403, "");
        a.submitButton.performClick();
        AlertDialog d = TestServer.awaitDialog(null);
        assertEquals("Email already registered.", TestServer.message(d));
        // The full name is split at the space into first and last name in the request body.
        assertTrue(server.requests.get(0).contains("<FirstName>Ann</FirstName><LastName>Lee</LastName>"));

        // OK closes the error dialog so the form can be submitted again.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A 500 is shown as the network error message.
        server.on(REGISTER_USER, 500, "");
        a.submitButton.performClick();
        d = TestServer.awaitDialog(d);
        assertEquals("No network connection. The license could not be updated.", TestServer.message(d));

        // With user and device registration both answering OK, pressing OK on the network error
        // dialog retries and this time succeeds.
        server.on(REGISTER_USER, 200, "<Result>OK</Result>").on(REGISTER_DEVICE, 200, TestServer.REGISTRATION);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d = TestServer.awaitDialog(d);
        assertEquals("Registration successful for ann@example.com.", TestServer.message(d));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(a::isFinishing);
        // Success finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** Which of texts v accepts, e.g. "true false". */
    private static String accepts(Validator v, EditText field, String... texts) {
        // Runs v on each text in turn in the same field and joins the booleans with single spaces.
        StringBuilder b = new StringBuilder();
        for (String text : texts) {
            field.setText(text);
            b.append(b.length() > 0 ? " " : "").append(v.isValid(field));
        }
        return b.toString();
    }

    @Test
    public void passwordAndEmailRules() {
        RegistrationActivity a = Robolectric.setupActivity(RegistrationActivity.class);
        EditText field = new EditText(a);
        // 255 'a' characters, the upper length limit.
        String max = new String(new char[255]).replace('\0', 'a');
        // Both bounds are inclusive: 6 and 255 characters pass, 5 and 256 fail.
        assertEquals("false true true false", accepts(new LengthValidator("", 6, 255), field, "abcde", "abcdef", max, max + "a"));
        // Only ASCII letters and digits pass, and the empty string counts as valid; spaces,
        // underscores and a non-ASCII letter fail.
        assertEquals("true true false false false", accepts(new AlphanumericValidator(""), field, "", "Abc123", "abc def", "abc_1", "\u00e4bc"));
        a.emailField.setText("ann@example.com");
        // The confirmation must equal the email exactly: a change of letter case or an empty field
        // fails.
        assertEquals("true false false", accepts(new EmailMatchValidator(a, a.emailField), field, "ann@example.com", "Ann@example.com", ""));
    }

    @Test
    public void launcherVerifiesDeviceThenOpensMainOrExpiredScreen() {
        // A 403 on device registration marks the device as unknown for the verification screen
        // below.
        server.on(REGISTER_DEVICE, 403, "");
        ActivityController<AppLauncher> launcher = Robolectric.buildActivity(AppLauncher.class).setup();
        // The launcher's first step is to start verification for a result.
        ShadowActivity.IntentForResult verify = shadowOf(launcher.get()).getNextStartedActivityForResult();
        assertEquals(DeviceVerificationActivity.class.getName() + " 10610", verify.intent.getComponent().getClassName() + " " + verify.requestCode);
        // Started intents are recorded on the application, so they are cleared before the
        // verification screen's own start is checked.
        shadowOf(app).clearNextStartedActivities();

        // An unknown device is sent on to registration.
        DeviceVerificationActivity unknown = Robolectric.setupActivity(DeviceVerificationActivity.class);
        TestServer.await(() -> shadowOf(unknown).peekNextStartedActivity() != null);
        assertEquals(RegistrationActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());

        server.on(REGISTER_DEVICE, 200, TestServer.REGISTRATION);
        // A known device instead gets a dialog naming its registered email, and OK finishes the
        // screen.
        DeviceVerificationActivity known = Robolectric.setupActivity(DeviceVerificationActivity.class);
        AlertDialog d = TestServer.awaitDialog(null);
        assertEquals("This device is already registered to ann@example.com.", TestServer.message(d));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(known::isFinishing);

        // Pause, deliver the OK result, resume: the order in which a result reaches a live
        // activity.
        launcher.pause();
        shadowOf(launcher.get()).receiveResult(verify.intent, Activity.RESULT_OK, null);
        launcher.resume();
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(Activity.class.getName(), main.getComponent().getClassName());
        // After verification the main screen gets NEW_USER, the launcher finishes and an alarm is
        // scheduled.
        assertTrue(main.getBooleanExtra("NEW_USER", false) && launcher.get().isFinishing());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        shadowOf(app).clearNextStartedActivities();
        // With the expired flag stored, a new launcher goes to the license-expired screen for a
        // result instead of verification.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LICENSE_EXPIRED", true).commit();
        ShadowActivity.IntentForResult expired = shadowOf(Robolectric.setupActivity(AppLauncher.class)).getNextStartedActivityForResult();
        assertEquals(LicenseExpiredActivity.class.getName() + " 10611", expired.intent.getComponent().getClassName() + " " + expired.requestCode);
    }
}
