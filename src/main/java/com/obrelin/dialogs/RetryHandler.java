/*
 * Implemented by the target fragment of the registration alerts, so that their Try again button
 * can call back into it.
 */
package com.obrelin.dialogs;

public interface RetryHandler {
    public void retry();
}
