/*
 * Callbacks for closing the activity, an unknown user, replacing content and a conflict.
 */
package com.obrelin.v3.net.request;

public interface ActivationView {
    void finishActivity();
    void onUserNotFound();
    void replaceContent();
    void onConflict();
}
