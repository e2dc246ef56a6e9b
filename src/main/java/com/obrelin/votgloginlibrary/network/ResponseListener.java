/*
 * Receives a finished request's status code, body and caught exception.
 */
package com.obrelin.votgloginlibrary.network;

public interface ResponseListener {
    public void onResponse(final int statusCode, final String result, final Exception exception);
}
