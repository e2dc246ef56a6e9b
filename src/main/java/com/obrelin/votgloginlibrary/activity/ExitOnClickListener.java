/*
 * Dialog button handler that finishes the DeviceVerificationActivity held by its LoginResultTask;
 * it backs the Exit button of the sync-failure dialog.
 */
package com.obrelin.votgloginlibrary.activity;

import android.content.DialogInterface;

class ExitOnClickListener implements android.content.DialogInterface.OnClickListener
{
    final LoginResultTask resultTask;

    ExitOnClickListener(LoginResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        resultTask.activity.finish();
    }
}
