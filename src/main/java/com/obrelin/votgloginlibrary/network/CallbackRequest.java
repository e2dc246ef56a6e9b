package com.obrelin.votgloginlibrary.network;

import android.content.Context;

/**
 * A request whose response ResponseDispatcher maps onto a ResultCallback.
 */
public abstract class CallbackRequest extends HttpRequest {

    public final ResultCallback callback;

    public CallbackRequest(Context context, ResultCallback callback) {
        super(context, null);
        this.callback = callback;
        this.listener = new ResponseDispatcher(this);
    }
}
