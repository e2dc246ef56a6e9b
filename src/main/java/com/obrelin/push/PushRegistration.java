/*
 * Contract for a push registrar: report whether a usable registration exists, and start a new
 * registration with a callback.
 */
package com.obrelin.push;

public interface PushRegistration {

    boolean isRegistered();

    void register(RegistrationCallback cb);

}
