package com.obrelin.phonelock.initialize;

/**
 * Posted by showDialogOnUi so that showDialog runs on the UI thread.
 */
class ShowDialogTask implements Runnable {

    final AbstractBaseActivity activity;
    final int type;

    ShowDialogTask(AbstractBaseActivity abstractBaseActivity, int type) {
        this.activity = abstractBaseActivity;
        this.type = type;
    }

    public void run() {
        activity.showDialog(type);
    }
}
