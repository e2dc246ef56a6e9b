/*
 * Subuser registration callbacks, implemented by SubuserRegistrationFragment, with the same
 * methods as RegistrationView.
 */
package com.obrelin.v3.net.request;

public interface TrackingView {
    void finishActivity();
    void onUserNotFound();
    void onRegistrationFailed();
    void onRequestFinished();
}
