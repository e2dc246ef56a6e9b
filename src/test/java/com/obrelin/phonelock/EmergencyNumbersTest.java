/*
 * Tests the emergency numbers screen against a TestServer rule that answers setparameters.
 * typeAndSubmit fills the emergency field and both administrator fields, then presses submit. A
 * 200 stores the numbers and opens the main screen, a 500 offers a retry and stores nothing, and a
 * one-digit number stops before any request.
 */
package com.obrelin.phonelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obrelin.TestServer;
import com.obrelin.phonelock.settings.store.SettingsStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers screen and the add-number page's result, against the test's own server. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyNumbersTest {
    /**
     * The path the numbers screen posts its parameters to; each test registers its answer here.
     */
    static final String SET = "/votgapps/v1.0/parameter/setparameters";
    final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestServer server = new TestServer();

    @Before
    public void setUp() throws Exception {
        // The user id stored before each test is what the request must carry as
        // <UserId>U-1</UserId>.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("VOTG_USER_ID", "U-1").commit();
    }

    /**
     * The two admin numbers differ in form, one with a dash and one without; both must be
     * accepted.
     */
    RegisterEmergencyNumbersActivity typeAndSubmit(String emergency) {
        RegisterEmergencyNumbersActivity activity = Robolectric.setupActivity(RegisterEmergencyNumbersActivity.class);
        activity.emergencyNumberField.setText(emergency);
        activity.adminOneField.setText("555-0001");
        activity.adminTwoField.setText("5550002");
        activity.findViewById(R.id.submitNumbers).performClick();
        return activity;
    }

    @Test
    public void submittedNumbersAreSavedAndMainScreenOpens() {
        server.on(SET, 200, "");
        RegisterEmergencyNumbersActivity activity = typeAndSubmit("112");
        TestServer.await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // waitFor with an empty pattern returns the recorded setparameters request. Its body must
        // hold the user id, the application id and the EmergencyNumber parameter in exactly this
        // order, because they are matched as one joined string.
        assertTrue(server.waitFor(SET, "").contains("<UserId>U-1</UserId>"
                + "<ApplicationId>" + app.getString(R.string.applicationId) + "</ApplicationId>"
                + "<Parameter><Name>EmergencyNumber</Name><Value>112</Value></Parameter>"));
        // Each value is stored as typed, including the dash in 555-0001.
        assertEquals("112 555-0001 5550002", SettingsStore.load(app).emergencyNumber + " "
                + SettingsStore.load(app).adminNumber + " " + SettingsStore.load(app).admin2Number);
    }

    @Test
    public void failedSubmitOffersRetry() {
        server.on(SET, 500, "");
        RegisterEmergencyNumbersActivity activity = typeAndSubmit("112");
        // The network error dialog's positive button sends the request again. Two requests end up
        // recorded, storage keeps an empty emergency number, and the activity stays open.
        AlertDialog dialog = TestServer.awaitDialog(null);
        assertEquals(app.getString(R.string.network_connection_error_license_update), TestServer.message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> server.requests.size() == 2);
        assertEquals("", SettingsStore.load(app).emergencyNumber);
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void numberWithOneDigitIsNotSent() {
        RegisterEmergencyNumbersActivity activity = typeAndSubmit("1");
        // Runs the queued main-thread work so the field validation has set its error before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_phone_not_valid), activity.emergencyNumberField.getError().toString());
        assertEquals(null, activity.adminOneField.getError());
        // The one-digit number is flagged on its own field only, and nothing reaches the server.
        assertTrue(server.requests.isEmpty());
    }
}
