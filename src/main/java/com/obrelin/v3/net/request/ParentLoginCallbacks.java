package com.obrelin.v3.net.request;

import com.obrelin.votgloginlibrary.model.ResultList;

/**
 * onFinished comes after exactly one of the other callbacks.
 */
public interface ParentLoginCallbacks {
    void onParentLoaded(ResultList result);
    void onFinished();

    void onError(Exception ex);
    void onDenied();
    void onRetry();
}
