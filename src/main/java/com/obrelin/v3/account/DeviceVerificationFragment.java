package com.obrelin.v3.account;

import com.obrelin.activity.base.internal.fragment.BaseDeviceVerificationFragment;
import com.obrelin.dialogs.DeviceRegistrationDialogs;
import com.obrelin.v3.net.request.CheckRegistrationBaseRequest;
import com.obrelin.v3.net.request.UserLoginCallbacks;
import com.obrelin.votgloginlibrary.model.AccountInfo;
import com.obrelin.votgloginlibrary.model.ProfileInfo;
import com.obrelin.votgloginlibrary.storage.LicenseStore;
import com.obrelin.votgloginlibrary.storage.UserInfoStore;

/**
 * v3 device check: a registered device stores its license and profile and shows dialog 100, an
 * error shows dialog 101, and an unknown device goes on to the login fragment.
 */
public class DeviceVerificationFragment extends BaseDeviceVerificationFragment implements UserLoginCallbacks {

    CheckRegistrationBaseRequest checkRequest;

    @Override
    public void replaceContent() {
        // Created once, so a retry runs the same request again.
        if (checkRequest == null) {
            checkRequest = new CheckRegistrationBaseRequest(appContext, this);
        }
        checkRequest.execute();
    }

    @Override
    public void onLoginSuccess(AccountInfo account, ProfileInfo user) {
        UserInfoStore.storeUserInfo(appContext, user);
        LicenseStore.storeLicense(appContext, account);
        showDialog(DeviceRegistrationDialogs.class, 100);
    }

    @Override
    public void onLoginError(Exception ex) {
        showDialog(DeviceRegistrationDialogs.class, 101);
    }

    @Override
    public void onLoginEmpty() {
        setAddToBackStack(false);
    }
}
