/*
 * Single-instance push registrar that obtains a GCM registration ID in the background and caches
 * it, together with the app version code, in the default shared preferences. init must run first
 * because it sets the context, preferences, editor, GCM client and sender ID;
 * PushRegistry.getRegistrar calls it. register hands the work to RegisterTask, which stores the ID
 * and version through this registrar when the callback accepts the ID. isRegistered reports
 * whether the cached ID still matches the installed version.
 */
package com.obrelin.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/* package */enum GcmPushRegistrar implements PushRegistration {
    INSTANCE;

    static final String TAG = PushRegistration.class.getSimpleName();
    Context context;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    static final String PROPERTY_PUSH_ID = "__PROPERTY_PUSH_ID";
    static final String PROPERTY_APP_VERSION = "__PROPERTY_APP_VERSION";

    String senderId;
    GoogleCloudMessaging gcm;

    private String getStoredRegistrationId(final Context context) {
        // A missing ID reads as the empty string, which isRegistered treats as not registered.
        String registrationId = prefs.getString(PROPERTY_PUSH_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // An ID stored under another version code is discarded. For example, stored version 5 with
        // installed version 6 returns an empty string, so isRegistered gives false.
        if (getStoredAppVersion() != getAppVersion()) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    void storeRegistrationId(String regId) {
        prefsEditor.putString(PROPERTY_PUSH_ID, regId);
        // commit writes synchronously; RegisterTask calls this from its background thread.
        prefsEditor.commit();
    }

    private int getAppVersion() {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private int getStoredAppVersion() {
        // A missing version reads as Integer.MIN_VALUE, so it matches neither the fallback 0 nor
        // an ordinary version code.
        return prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
    }

    final void storeAppVersion() {
        int versionCode = getAppVersion();
        prefsEditor.putInt(PROPERTY_APP_VERSION, versionCode);
        prefsEditor.commit();

    }

    void init(final Context ctx, final String senderId) {
        // Only the first call takes effect; later calls, even with another context or sender ID,
        // keep the first values.
        if (context == null) {
            context = ctx;
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefsEditor = prefs.edit();
            gcm = GoogleCloudMessaging.getInstance(context);
            this.senderId = senderId;
        }
    }

    @Override
    public void register(RegistrationCallback cb) {
        // Don't attempt to register when the sender ID is not set.
        if (TextUtils.isEmpty(senderId)) {
            Log.e(TAG, "No Sender ID, push ID registration failed ...");
            return;
        }
        // The three null Void arguments are forwarded by doInBackground but never read.
        new RegisterTask(this, cb).execute(new Void[] { null, null, null });
    }

    @Override
    public boolean isRegistered() {
        // True only when a non-empty ID is cached under the current version code.
        return !TextUtils.isEmpty(getStoredRegistrationId(context));
    }
}
