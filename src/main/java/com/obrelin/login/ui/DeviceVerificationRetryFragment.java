package com.obrelin.login.ui;

import com.obrelin.account.request.CheckRegistrationRequest;

/**
 * Same screen and callbacks as the parent, but it runs a registration check instead. verifier2 is
 * reused across retries.
 */
public class DeviceVerificationRetryFragment extends DeviceVerificationFragment {

    CheckRegistrationRequest verifier2;

    @Override
    public void replaceContent() {
        if (verifier2 == null) {
            verifier2 = new CheckRegistrationRequest(appContext, this);
        }
        verifier2.execute();
    }

    @Override
    public void onTrackingFinished() {
        setAddToBackStack(false);
    }
}
