package com.obrelin.login.ui;

import com.obrelin.account.request.ReregisterRequest;
import com.obrelin.account.request.ReregisterBaseRequest;

public class TrackingLoginFragment extends UserLoginFragment {

    ReregisterBaseRequest service;

    /**
     * Swaps in a re-register request, built once and reused, with the parent's relogin callback.
     */
    @Override
    protected ReregisterBaseRequest createRequestService() {
        if(service == null) {
            service = new ReregisterRequest(getActivity().getApplicationContext(), createCallback());
        }
        return service;
    }

    @Override
    public Class getFragmentClass() {
        return TrackingSignUpFragment.class;
    }
}
