package com.obrelin.v3.net.request;

/**
 * onRequestFinished is called last, after exactly one outcome per response.
 */
public interface RegistrationView {
    void finishActivity();
    void onUserNotFound();
    void onRegistrationFailed();
    void onRequestFinished();
}
