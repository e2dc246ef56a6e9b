/*
 * Background task that asks GCM for a registration ID using the registrar's sender ID and then
 * lets the callback decide whether to cache it. doInBackground delegates to registerInBackground.
 * The ID and app version are stored through the registrar only when the callback accepts the ID,
 * and IOException failures are logged.
 */
package com.obrelin.push;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/* package */class RegisterTask extends AsyncTask<Void, Void, String> {

    final GcmPushRegistrar registrar;
    final RegistrationCallback callback;

    RegisterTask(GcmPushRegistrar registrar, RegistrationCallback callback) {
        this.registrar = registrar;
        this.callback = callback;
    }

    protected String registerInBackground(Void... params) {
        // A null callback falls back to PushRegistry.defaultCallback, which accepts every ID.
        RegistrationCallback cb = callback == null ? PushRegistry.defaultCallback : callback;
        String msg = "";
        try {
            // The GCM client is created here if it is still null, using the shared instance's
            // context.
            if (registrar.gcm==null)
                registrar.gcm = GoogleCloudMessaging.getInstance(GcmPushRegistrar.INSTANCE.context);
            String regid = registrar.gcm.register(registrar.senderId);
            msg = "Device registered, registration ID=" + regid;
            // A rejected ID is neither stored nor given a version, so isRegistered keeps its
            // previous answer.
            if (cb.accept(regid)) {
                registrar.storeRegistrationId(regid);
                registrar.storeAppVersion();
            }
        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
            Log.e(GcmPushRegistrar.TAG, msg);
        }
        // The returned text describes the outcome, for example "Error :" followed by the exception
        // message.
        return msg;
    }

    @Override
    protected String doInBackground(Void... params) {
        return registerInBackground(params);
    }
}
