/*
 * Default registration callback that accepts every push ID, so RegisterTask stores each ID it
 * receives.
 */
package com.obrelin.push;

/* package */final class AcceptAllCallback implements RegistrationCallback {

    @Override
    public boolean accept(String pushid) {
        return true;
    }

}
