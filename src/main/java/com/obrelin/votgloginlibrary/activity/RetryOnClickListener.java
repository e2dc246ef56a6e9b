/*
 * Retry button of the sync-failure dialog. If the activity has no LicensePreferences yet, it
 * creates one with the activity as listener. It then syncs the license again, and that result
 * returns through onLoginStatus and a new LoginResultTask.
 */
package com.obrelin.votgloginlibrary.activity;

import android.content.DialogInterface;

import com.obrelin.votgloginlibrary.LicensePreferences;

class RetryOnClickListener implements android.content.DialogInterface.OnClickListener
{
    final LoginResultTask resultTask;

    RetryOnClickListener(LoginResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (resultTask.activity.loginManager == null) {
            resultTask.activity.loginManager = new LicensePreferences(resultTask.activity.getApplicationContext());
            resultTask.activity.loginManager.setListener(resultTask.activity);
        }

        resultTask.activity.loginManager.syncLicense(true);
    }
}
