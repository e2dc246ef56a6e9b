package com.obrelin.votgloginlibrary.activity.presenter;

/**
 * Declares no methods, so any class can implement it.
 */
public interface ActivityCallback {

}
