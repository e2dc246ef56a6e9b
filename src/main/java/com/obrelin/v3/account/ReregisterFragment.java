/*
 * LoginFragment2 variant whose confirmed override sends a ReregisterRequest instead of a plain
 * TrackingRequest, and whose next screen is TrackingActivationFragment. Login, forgot-password and
 * callback handling stay inherited.
 */
package com.obrelin.v3.account;

import android.support.v4.app.Fragment;

import com.obrelin.activity.base.internal.fragment.BaseFragment;
import com.obrelin.v3.net.request.ReregisterRequest;
import com.obrelin.v3.net.request.TrackingRequest;

public class ReregisterFragment extends LoginFragment2 {
    ReregisterRequest reregisterRequest;

    @Override
    protected Fragment createFragment() throws IllegalAccessException, java.lang.InstantiationException {
        // After reregistering, the next screen is TrackingActivationFragment rather than the inherited
        // default class.
        BaseFragment result = (BaseFragment)super.createFragment();
        // The cast assumes the inherited createFragment returns a BaseFragment; any other type
        // throws ClassCastException here.
        result.setFragmentClass(TrackingActivationFragment.class);
        return result;
    }

    @Override
    protected TrackingRequest createTrackingRequest() {
        // The request is cached in its own field, so the inherited trackingRequest field stays
        // unused in this subclass.
        if (reregisterRequest == null) {
            reregisterRequest = new ReregisterRequest(getActivity().getApplicationContext(), createRegistrationCallbacks());
        }

        return reregisterRequest;
    }
}
