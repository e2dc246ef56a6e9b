/*
 * Settings record with contact numbers, a unit flag and an alert speed in km/h, where -1 means
 * unset.
 */
package com.obrelin.phonelock.settings.model;

public class SettingsData {

    public String emergencyNumber = "";
    public String adminNumber = "";
    public String admin2Number = "";
    public String notificationNumber = "";
    private float alertSpeed = -1.0f;
    public boolean metricUnits = true;

    public float getAlertSpeed() {
        return alertSpeed;
    }

    /**
     * Any negative input is stored as -1, so -1 is the only unset value.
     */
    public void setAlertSpeed(float alertSpeed) {
        if (alertSpeed >= 0) {
            this.alertSpeed = alertSpeed;
        } else {
            this.alertSpeed = -1;
        }
    }

    /**
     * Converts to km/h before storing. For example, 10 mph becomes 16.0934, and a negative input
     * becomes -1.
     */
    public void setAlertSpeedMph(float mph) {
        if (mph >= 0) {
            this.alertSpeed = mph * 1.60934f;
        } else {
            this.alertSpeed = -1;
        }
    }
}
