package com.obrelin.votgloginlibrary.activity.presenter;

/**
 * Holds the callback and defines no behavior of its own.
 */
public class ActivityPresenter {

    private static final String TAG = ActivityPresenter.class.getSimpleName();
    ActivityCallback callback;

    public ActivityPresenter(ActivityCallback callback){
        this.callback = callback;
    }

}
