/*
 * Runnable that calls showDialog for the given dialog id on its activity.
 */
package com.obrelin.phonelock.initialize;

class ShowDialogTask implements Runnable {

    final AbstractBaseActivity activity;
    final int type;

    ShowDialogTask(AbstractBaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void run() {
        activity.showDialog(type);
    }
}
