/*
 * Starts a registration check each time content is replaced. The first call creates the
 * CheckRegistrationRequest with this fragment as its callbacks, and every later call executes that
 * same instance again.
 */
package com.obrelin.v3.account;

import com.obrelin.v3.net.request.CheckRegistrationRequest;

public class CheckRegistrationFragment extends DeviceVerificationFragment {
    CheckRegistrationRequest checkRegistrationRequest;

    @Override
    public void replaceContent() {
        if (checkRegistrationRequest == null) {
            checkRegistrationRequest = new CheckRegistrationRequest(appContext, this);
        }

        checkRegistrationRequest.execute();
    }
}
