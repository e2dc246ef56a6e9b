package com.obrelin.votgloginlibrary.activity.presenter;

import android.webkit.JavascriptInterface;

/**
 * Exposed to the login page as "jQueryBridge"; hands the page's calls to the callback.
 */
public class ActivityPresenter {

    private static final String TAG = ActivityPresenter.class.getSimpleName();
    ActivityCallback callback;

    public ActivityPresenter(ActivityCallback callback){
        this.callback = callback;
    }

    /** Called by the page once it is ready. */
    @JavascriptInterface
    public void showWebView() {
        callback.showWebView();
    }

}
