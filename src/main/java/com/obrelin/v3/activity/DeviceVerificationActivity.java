/*
 * Chooses the login fragment for device verification from the API version that AppTypeResolver
 * reports: version 2.0 gets UserLoginFragment and 3.0 gets LoginFragment2.
 */
package com.obrelin.v3.activity;

import android.util.Log;

import com.obrelin.activity.base.internal.activity.BaseDeviceVerificationActivity;
import com.obrelin.activity.info.ApiVersion;
import com.obrelin.activity.info.AppTypeResolver;
import com.obrelin.login.ui.UserLoginFragment;
import com.obrelin.v3.account.LoginFragment2;

public class DeviceVerificationActivity extends BaseDeviceVerificationActivity {
    @Override
    protected Class getFragmentClass() {
        // Any other version leaves the result null. The version is logged at error level on every
        // call.
        Class result = null;

        ApiVersion version = AppTypeResolver.getApiVersion(getApplicationContext());
        Log.e("VOTG",  "DeviceVerificationActivity  version: " + version.toString() );

        switch(version) {
            case v2_0:
                result = UserLoginFragment.class;
                break;

            case v3_0:
                result = LoginFragment2.class;
                break;
        }

        return result;
    }
}
