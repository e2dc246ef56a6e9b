package com.obrelin.votgloginlibrary.activity.presenter;

/**
 * What the login page can ask of its activity.
 */
public interface ActivityCallback {

    /** The page is ready: fade the web view in. */
    void showWebView();
}
