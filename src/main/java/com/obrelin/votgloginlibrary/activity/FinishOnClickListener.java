/*
 * Dialog button handler that finishes the DeviceVerificationActivity held by its LoginResultTask;
 * it backs the OK button of the success dialog.
 */
package com.obrelin.votgloginlibrary.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements android.content.DialogInterface.OnClickListener
{
    final LoginResultTask resultTask;

    FinishOnClickListener(LoginResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        resultTask.activity.finish();
    }
}
