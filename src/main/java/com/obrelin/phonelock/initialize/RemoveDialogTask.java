/*
 * Runnable that calls removeDialog, which discards the dialog so the next show recreates it.
 */
package com.obrelin.phonelock.initialize;

class RemoveDialogTask implements Runnable {

    final AbstractBaseActivity activity;
    final int type;

    RemoveDialogTask(AbstractBaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void run() {
        activity.removeDialog(type);
    }
}
