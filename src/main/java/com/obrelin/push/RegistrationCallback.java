package com.obrelin.push;

/**
 * A null callback passed to register is replaced by PushRegistry.defaultCallback.
 */
public interface RegistrationCallback {

    /**
     * Callback that is executed when the application is attempting to use a new
     * push notification receipt.
     * 
     * 
     * @param pushid
     * @return <i>true</i> if the receipt should be accepted as the host device's new push registration receipt.
     */
    boolean accept(String pushid);

}
