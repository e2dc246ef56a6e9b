/*
 * Registers the device's push id with the brand's server, sending a basic-auth header and the
 * stored VOTG_LICENSE_ID, and returns the registrar's result.
 */
package com.obrelin.phonelock;

import android.preference.PreferenceManager;

import com.obrelin.activity.info.BrandInfo;
import com.obrelin.push.RegistrationCallback;
import com.obrelin.push.ServerRegistrar;
import com.obrelin.votgloginlibrary.util.DeviceUtils;

import java.io.UnsupportedEncodingException;

class ServerRegistrationCallback implements RegistrationCallback {
  final MainActivity activity;

  ServerRegistrationCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean accept(String pushId) {
    try {
      return ServerRegistrar.registerDevice(BrandInfo.getServerUrl(activity.app),
        DeviceUtils.basicAuthHeader(BrandInfo.getHttpAuth(activity.app)),
        PreferenceManager.getDefaultSharedPreferences(activity.app).getString(
          "VOTG_LICENSE_ID", ""), pushId);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Reached only when the try block throws UnsupportedEncodingException; the failure is reported
    // as a registration result of false.
    return false;
  }

}
