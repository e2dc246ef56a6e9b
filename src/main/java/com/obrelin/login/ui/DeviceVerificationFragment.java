/*
 * Runs a device verification request and turns its outcome into a dialog. On a successful load it
 * saves the profile and account info before showing dialog 100, and on error it shows dialog 101
 * without saving anything. replaceContent starts the request, and the request reports back through
 * the TrackingCallback methods here.
 */
package com.obrelin.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrelin.activity.base.internal.fragment.BaseDeviceVerificationFragment;
import com.obrelin.dialogs.DeviceRegistrationDialogs;
import com.obrelin.account.request.DeviceVerifier;
import com.obrelin.account.request.TrackingCallback;
import com.obrelin.votgloginlibrary.Layouts;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.storage.LicenseStore;
import com.obrelin.votgloginlibrary.storage.UserInfoStore;

public class DeviceVerificationFragment extends BaseDeviceVerificationFragment implements TrackingCallback {

    /**
     * Created on the first replaceContent call and then kept, so later calls, such as retries,
     * execute the same verifier instance again.
     */
    DeviceVerifier verifier;
    public DeviceVerificationFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.device_verification_activity, container, false);
    }

    @Override
    public void replaceContent() {
        if (verifier == null) {
            verifier = new DeviceVerifier(appContext, this);
        }
        verifier.execute();
    }

    @Override
    public void onTrackingLoaded(AccountInfo license, ProfileInfo userData) {
        // User info and the license are both written to storage before dialog 100 is requested.
        UserInfoStore.storeUserInfo(appContext, userData);
        LicenseStore.storeLicense(appContext, license);
        showDialog(DeviceRegistrationDialogs.class, 100);
    }

    @Override
    public void onTrackingError(Exception e) {
        showDialog(DeviceRegistrationDialogs.class, 101);
    }

    @Override
    public void onTrackingFinished() {
        setAddToBackStack(false);
    }
}
