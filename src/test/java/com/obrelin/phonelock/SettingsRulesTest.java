/*
 * Checks the digit-count range of DigitCountValidator and the path of server settings through
 * SettingsParser into SettingsStore and back. A speed given in MPH is held in km/h with
 * metricUnits false, and a km/h speed is kept as is with metricUnits true. The parser's return
 * value and partial results are pinned for a lone speed and for a speed that is not a number.
 */
package com.obrelin.phonelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obrelin.phonelock.settings.model.SettingsData;
import com.obrelin.phonelock.settings.parse.SettingsParser;
import com.obrelin.phonelock.settings.store.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 2-20 digit check and the settings from the server to storage. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * Builds a Parameters document with emergency number 112, the given speed, a SpeedUnits entry
     * only when units is not null, and notification number 5550003.
     */
    static String parameters(String speed, String units) {
        return "<Parameters><Parameter><Name>EmergencyNumber</Name><Value>112</Value></Parameter>"
                + "<Parameter><Name>Speed</Name><Value>" + speed + "</Value></Parameter>"
                + (units == null ? "" : "<Parameter><Name>SpeedUnits</Name><Value>" + units + "</Value></Parameter>")
                + "<Parameter><Name>NotificationNumber</Name><Value>5550003</Value></Parameter></Parameters>";
    }

    @Test
    public void phoneNumbersNeedTwoToTwentyDigits() {
        // Only digits are counted, whatever else the text holds: "1-2" has 2 digits and passes,
        // "a-b-c-1" has 1 and fails, and 20 digits pass where 21 fail.
        DigitCountValidator validator = new DigitCountValidator(null, "invalid");
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        String[] valid = {"1-2", "12345678901234567890"};
        String[] invalid = {"a-b-c-1", "123456789012345678901"};
        for (String text : valid) {
            field.setText(text);
            assertTrue(text, validator.isValid(field));
        }
        for (String text : invalid) {
            field.setText(text);
            assertFalse(text, validator.isValid(field));
        }
    }

    @Test
    public void parsedSettingsSurviveTheStoreInMphAndKmh() {
        SettingsData mph = new SettingsData();
        assertTrue(SettingsParser.parseSettings(parameters("60", "MPH"), mph));
        SettingsStore.save(RuntimeEnvironment.getApplication(), mph);
        SettingsData loaded = SettingsStore.load(RuntimeEnvironment.getApplication());
        // 60 MPH comes back as 60 × 1.60934 = 96.5604 km/h, with metricUnits false.
        assertEquals(96.5604f, loaded.getAlertSpeed(), 0.001f);
        assertFalse(loaded.metricUnits);
        assertEquals("112 5550003", loaded.emergencyNumber + " " + loaded.notificationNumber);

        SettingsData kmh = new SettingsData();
        assertTrue(SettingsParser.parseSettings(parameters("80", "km/h"), kmh));
        SettingsStore.save(RuntimeEnvironment.getApplication(), kmh);
        loaded = SettingsStore.load(RuntimeEnvironment.getApplication());
        // A km/h speed is kept unconverted, so 80 stays exactly 80.
        assertEquals(80f, loaded.getAlertSpeed(), 0f);
        assertTrue(loaded.metricUnits);
    }

    @Test
    public void parserEdgeCases() {
        SettingsData onlySpeed = new SettingsData();  // speed alone is no success and is not applied
        assertFalse(SettingsParser.parseSettings("<Parameters><Parameter><Name>Speed</Name><Value>70</Value>"
                + "</Parameter></Parameters>", onlySpeed));
        // The speed stays at -1, the value a new SettingsData holds, so the parsed 70 was not
        // applied.
        assertEquals(-1f, onlySpeed.getAlertSpeed(), 0f);

        SettingsData broken = new SettingsData();  // values before a bad speed are kept
        // parseSettings still returns true for the non-numeric speed, and the speed stays -1;
        // passing null leaves out the units entry.
        assertTrue(SettingsParser.parseSettings(parameters("fast", null), broken));
        assertEquals("112", broken.emergencyNumber);
        assertEquals(-1f, broken.getAlertSpeed(), 0f);
    }
}
