/*
 * Runnable that calls dismissDialog, which hides the dialog but keeps its instance for reuse.
 */
package com.obrelin.phonelock.initialize;

class DismissDialogTask implements Runnable {

    final AbstractBaseActivity activity;
    final int type;

    DismissDialogTask(AbstractBaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void run() {
        activity.dismissDialog(type);
    }
}
