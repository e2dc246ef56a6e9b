/*
 * Saves SettingsData to the default SharedPreferences under fixed keys and reads it back from
 * them. load and save use the same keys for every field, and save also writes a flag that load
 * does not read.
 */
package com.obrelin.phonelock.settings.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrelin.phonelock.settings.model.SettingsData;
import com.obrelin.votgloginlibrary.model.ServerUrls;

public class SettingsStore extends ServerUrls {

	public static SettingsData load(Context context) {
		SettingsData settingsData = new SettingsData();
		
		// Missing keys give empty strings, metric units, and -1 for the speed.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		
		settingsData.emergencyNumber = sharedPref.getString("EMERGENCY_NUMBER", "");
		settingsData.adminNumber = sharedPref.getString("ADMIN_1_NUMBER", "");
		settingsData.admin2Number = sharedPref.getString("ADMIN_2_NUMBER", "");
		settingsData.notificationNumber = sharedPref.getString("NOTIFICATION_NUMBER", "");
		settingsData.metricUnits = sharedPref.getBoolean("METRIC_UNIT", true);
		// Going through setAlertSpeed turns any stored negative value into the -1 unset marker.
		settingsData.setAlertSpeed(sharedPref.getFloat("ALERT_SPEED_IN_KM", -1));
		
		return settingsData;
	}
	
	public static void save(Context context, SettingsData settingsData) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		
		editor.putString("EMERGENCY_NUMBER", settingsData.emergencyNumber);
		editor.putString("ADMIN_1_NUMBER", settingsData.adminNumber);
		editor.putString("ADMIN_2_NUMBER", settingsData.admin2Number);
		editor.putString("NOTIFICATION_NUMBER", settingsData.notificationNumber);
		editor.putBoolean("METRIC_UNIT", settingsData.metricUnits);
		// Set to true on every save, whatever the emergency number holds.
		editor.putBoolean("EMERGENCY_NUMBER_ADDED", true);
		editor.putFloat("ALERT_SPEED_IN_KM", settingsData.getAlertSpeed());
		
		// commit writes to storage synchronously before returning.
		editor.commit();
	}
	
}
