package com.obrelin.examples;

import com.obrelin.activity.base.LauncherActivity;
import com.obrelin.votgloginlibrary.Layouts;

/**
 * The library's example app start: a launcher that sends a new user through device verification
 * and login (the screens picked by appType and webApiVersionString) and then opens ExampleMainActivity.
 */
public class ExampleLauncherActivity extends LauncherActivity {

    @Override
    public int getLayoutResId() {
        return Layouts.device_verification_activity;
    }

    @Override
    public Class getMainActivityClass() {
        return ExampleMainActivity.class;
    }
}
