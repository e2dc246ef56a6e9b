/*
 * Verification outcomes. TrackingResponseHandler calls one navigation method, then onCancel.
 */
package com.obrelin.v3.net.request;

public interface VerificationCallbacks {
    void onShowActivation();
    void onNavigateBack();
    void onCancel();
    void onShowRegistration();
}
