/*
 * Hands out the shared GcmPushRegistrar after initialising it, and holds the accept-all callback
 * that RegisterTask uses when it is given none.
 */
package com.obrelin.push;

import android.content.Context;

public class PushRegistry {

    static RegistrationCallback defaultCallback = new AcceptAllCallback();
    
    public static PushRegistration getRegistrar(Context context, String senderId) {
        GcmPushRegistrar.INSTANCE.init(context, senderId);
        return GcmPushRegistrar.INSTANCE;
    }

}
