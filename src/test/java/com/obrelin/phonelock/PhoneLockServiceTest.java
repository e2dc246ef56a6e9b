/*
 * Drives PhoneLockService in Robolectric. start creates the service and sends the first start
 * command; cycle sends a later start command, simulates at most one GPS fix and advances the main
 * looper past LOCATION_TIMEOUT so the speed decision runs. The service's static phoneBlocked and
 * gpsWarningPending flags outlive each test, so setUp resets them along with the license,
 * settings, permissions and GPS state. Call states come through the shadow TelephonyManager and
 * administrator commands as SMS PDUs built here. The TestServer rule records the log and
 * command-callback requests the service sends.
 */
package com.obrelin.phonelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.GsmAlphabet;
import com.obrelin.TestServer;
import com.obrelin.phonelock.settings.model.SettingsData;
import com.obrelin.phonelock.settings.store.SettingsStore;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The phone-blocking service fed locations, call states and SMS; then its block rules. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLockServiceTest {
    static final String LOGS = "/votgapps/v1.0/phoneblocker/logs";
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    @Rule
    public final TestServer server = new TestServer();
    /**
     * Kept from start so cycle and later steps can send more start commands to the same service
     * instance.
     */
    ServiceController<PhoneLockService> controller;

    @Before
    public void setUp() throws Exception {
        server.on(LOGS, 200, "").on("/votgapps/v1.0/command/callback", 200, "");
        // Both flags are static on the service, so a value left by an earlier test would carry
        // into this one.
        PhoneLockService.phoneBlocked = false;
        PhoneLockService.gpsWarningPending = false;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        prefs.edit().putString("VOTG_LICENSE_ID", "LIC-1").commit();
        // Sets alert speed 50, emergency number 112 and admin 5550001; tests call settings again
        // mid-run to change what the next cycle reads.
        settings(50);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    void settings(float alertSpeed) {
        SettingsData settings = new SettingsData();
        settings.emergencyNumber = "112";
        settings.adminNumber = "5550001";
        settings.setAlertSpeed(alertSpeed);
        SettingsStore.save(app, settings);
    }

    PhoneLockService start() {
        // The first start command uses start id 1; cycle sends id 2 for every later round.
        controller = Robolectric.buildService(PhoneLockService.class).create().startCommand(0, 1);
        return controller.get();
    }

    /** One alarm cycle: a fix at the speed (m/s), or none when negative, then the timeout. */
    void cycle(float metersPerSecond) {
        controller.startCommand(0, 2);
        // A negative speed stands for a round in which no fix arrives before the timeout.
        if (metersPerSecond >= 0) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(48.5);
            fix.setLongitude(11.25);
            fix.setSpeed(metersPerSecond);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(fix);
        }
        // Advancing the paused main looper by the timeout runs whatever the service scheduled for
        // the end of the location wait.
        idle(PhoneLockService.LOCATION_TIMEOUT);
    }

    static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs each task that falls due within
        // it; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds an SMS-DELIVER PDU whose sender is stored in semi-octets, with byte 2 giving the
     * sender's digit count.
     */
    static byte[] smsPdu(String from, String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[] {0, 4, (byte) from.length(), (byte) 0x81});  // no SMSC, SMS-DELIVER, sender
        // Pads an odd digit count with F so the digits pair up.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Writes each pair as one byte with its digits swapped: 5550001 becomes 5550001F and
            // then the bytes 0x55, 0x05, 0x00 and 0xF1.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(new byte[] {0, 0, 0x42, 0x10, 0x10, 0, 0, 0, 0});  // PID, 7-bit text, timestamp
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
        return pdu.toByteArray();
    }

    void sms(String from, String text) throws Exception {
        // Delivers the PDU as an ordinary SMS_RECEIVED broadcast whose 3gpp format matches the PDU
        // built above.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {smsPdu(from, text)}).putExtra("format", "3gpp"));
    }

    @Test
    public void blocksWhileDrivingCoversCallsAndObeysSmsCommands() throws Exception {
        PhoneLockService service = start();
        // 25 m/s is 25 × 3.6 = 90 km/h, above the alert speed of 50; the BLOCKED log must name the
        // license, the fix latitude and speed=90.0.
        cycle(25);  // 90 km/h, alert 50
        assertTrue(PhoneLockService.phoneBlocked);
        String log = server.waitFor(LOGS, "event=BLOCKED");
        assertTrue(log, log.contains("licenseId=LIC-1") && log.contains("latitude=48.5") && log.contains("speed=90.0"));

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call while blocked must mark the call in progress and attach callView; idle(0)
        // lets the call-state callback run first. The idle state detaches the view again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        idle(0);
        assertTrue(service.callInProgress);
        assertNotNull(service.callView.getParent());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        idle(0);
        assertFalse(service.callInProgress);
        assertNull(service.callView.getParent());

        // Only the stored admin's lowercase "votg off" is acted on. The count of one proves the
        // other sender triggered no callback, and the accepted command clears the block and writes
        // false to pl_on_off_pref.
        sms("5559999", "VOTG OFF");  // not an administrator: ignored
        sms("5550001", "votg off");
        server.waitFor("/votgapps/v1.0/command/callback", "licenseId=LIC-1&command=OFF&status=OK");
        TestServer.await(() -> !PhoneLockService.phoneBlocked);
        assertEquals(1, server.requests.stream().filter(r -> r.contains("command/callback")).count());
        assertFalse(prefs.getBoolean("pl_on_off_pref", true));
    }

    @Test
    public void blockAndUnblockDecisions() {
        start();
        // At an alert speed of 50, 10 m/s (36 km/h) stays unblocked and 20 m/s (72 km/h) blocks.
        cycle(10);  // 36 km/h, under the alert speed
        assertFalse(PhoneLockService.phoneBlocked);
        cycle(20);
        assertTrue(PhoneLockService.phoneBlocked);
        // 5 m/s is 18 km/h, yet the block stays until UNLOCK_DELAY more has passed on the looper
        // clock.
        cycle(5);   // slowed down: unblocks only after the delay
        assertTrue(PhoneLockService.phoneBlocked);
        idle(PhoneLockService.UNLOCK_DELAY);
        assertFalse(PhoneLockService.phoneBlocked);

        cycle(20);
        cycle(-1);  // the first cycle without a fix keeps the block, the second lifts it
        assertTrue(PhoneLockService.phoneBlocked);
        cycle(-1);
        assertFalse(PhoneLockService.phoneBlocked);

        prefs.edit().putBoolean("LICENSE_EXPIRED", true).commit();  // no block on an expired license
        cycle(20);
        assertFalse(PhoneLockService.phoneBlocked);
        prefs.edit().putBoolean("LICENSE_EXPIRED", false).commit();
        settings(-1);  // no alert speed: no block
        // 40 m/s is 144 km/h and still does not block without an alert speed.
        cycle(40);
        assertFalse(PhoneLockService.phoneBlocked);
    }

    @Test
    public void licenseExpiryUnblocksAndEndsCallHandling() {
        PhoneLockService service = start();
        cycle(20);
        // Feeds the ringing state straight to handleCallState, then expires the license while the
        // phone is blocked.
        service.handleCallState(TelephonyManager.CALL_STATE_RINGING);
        prefs.edit().putBoolean("LICENSE_EXPIRED", true).commit();
        // After the looper runs, the expired flag has lifted the block, ended call handling and
        // detached callView.
        idle(0);
        assertFalse(PhoneLockService.phoneBlocked);
        assertFalse(service.callInProgress);
        assertNull(service.callView.getParent());
    }

    @Test
    public void gpsWarningFlag() {
        // With GPS off at start, the service logs GPS_OFF, clears gpsWarningPending and saves
        // gps_warning_sent as true.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        PhoneLockService service = start();
        server.waitFor(LOGS, "event=GPS_OFF");
        TestServer.await(() -> !PhoneLockService.gpsWarningPending);
        assertTrue(prefs.getBoolean("gps_warning_sent", false));
        controller.startCommand(0, 2);  // sent once per GPS-off spell
        idle(0);
        // A later start command while GPS is still off sends no second GPS_OFF log.
        assertEquals(1, server.requests.stream().filter(r -> r.contains("GPS_OFF")).count());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Run directly with GPS on again, the task still sends a GPS_OFF log, as the final total
        // of two shows, but saves gps_warning_sent as false.
        new GpsWarningTask(service).run();  // GPS back on by the time it is sent
        assertFalse(prefs.getBoolean("gps_warning_sent", true));

        // Removing the flag as well lets the check below see that the task writes no value at all;
        // pending is set by hand so that its clearing is visible.
        prefs.edit().remove("VOTG_LICENSE_ID").remove("gps_warning_sent").commit();
        PhoneLockService.gpsWarningPending = true;
        new GpsWarningTask(service).run();  // no license: nothing sent or saved, pending cleared
        assertFalse(prefs.contains("gps_warning_sent"));
        assertFalse(PhoneLockService.gpsWarningPending);
        assertEquals(2, server.requests.stream().filter(r -> r.contains("GPS_OFF")).count());
    }
}
