package com.obrelin.login.ui;

import com.obrelin.account.request.CheckRegistrationRequest;

/**
 * Same screen and callbacks as the parent, but it runs a registration check instead. checkRegistrationRequest is
 * reused across retries.
 */
public class DeviceVerificationRetryFragment extends DeviceVerificationFragment {

    CheckRegistrationRequest checkRegistrationRequest;

    @Override
    public void replaceContent() {
        if (checkRegistrationRequest == null) {
            checkRegistrationRequest = new CheckRegistrationRequest(appContext, this);
        }
        checkRegistrationRequest.execute();
    }

    @Override
    public void onTrackingFinished() {
        setAddToBackStack(false);
    }
}
