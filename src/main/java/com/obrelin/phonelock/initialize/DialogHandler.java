/*
 * Maps message codes to dialog changes on its activity: 0 shows dialog 0 and calls resetApp, 1 and
 * 3 remove dialog 0, and 2 replaces dialog 0 with dialog 2.
 */
package com.obrelin.phonelock.initialize;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {

    final AbstractBaseActivity activity;

    DialogHandler(AbstractBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any code other than 0 to 3 is ignored.
        switch (msg.what) {
            case 0:
                activity.showDialog(0);
                activity.resetApp();
                break;
            case 1:
                activity.removeDialog(0);
                break;
            case 2:
                activity.removeDialog(0);
                activity.showDialog(2);
                break;
            case 3:
                activity.removeDialog(0);
                break;
        }

    }
}
