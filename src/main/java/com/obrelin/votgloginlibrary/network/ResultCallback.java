/*
 * The three outcomes ResponseDispatcher reports: failure, HTTP 200, or no connection.
 */
package com.obrelin.votgloginlibrary.network;

public interface ResultCallback {
    public void onError();

    public void onSuccess();

    public void onNoNetwork();
}
