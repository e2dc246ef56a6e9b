/*
 * Maps a raw response to exactly one ResultCallback call. The network check comes first, so even a
 * 200 is reported as no network if connectivity is gone by then. The body and exception are not
 * used.
 */
package com.obrelin.votgloginlibrary.network;

class ResponseDispatcher implements ResponseListener {

    final CallbackRequest request;

    ResponseDispatcher(CallbackRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(final int statusCode, String result, Exception exception) {
        if (request.callback != null) {
            if (!request.isNetworkAvailable())
                request.callback.onNoNetwork();
            else if ( statusCode == 200 )
                request.callback.onSuccess();
            else
                request.callback.onError();
        }
    }
}
