/*
 * Callbacks that the login target fragment implements, so that LoginDialogs buttons can report the
 * user's choice back to it.
 */
package com.obrelin.dialogs;

public interface LoginActionHandler {
    public void onOverrideConfirmed();

    public void onForgotPassword();
}
