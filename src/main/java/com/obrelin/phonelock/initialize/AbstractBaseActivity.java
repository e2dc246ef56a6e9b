/*
 * Base activity that pairs license callbacks with helpers that run dialog show, dismiss and remove
 * on the UI thread, plus a DialogHandler that drives dialogs by message code.
 */
package com.obrelin.phonelock.initialize;

import android.app.Activity;
import android.os.Handler;

import com.obrelin.votgloginlibrary.LicenseCallback;
import com.obrelin.votgloginlibrary.LicensePreferences;

public abstract class AbstractBaseActivity extends Activity implements LicenseCallback {

    protected final Handler handler = new DialogHandler(this);

    /**
     * Package-private because DialogHandler calls it right after showing dialog 0.
     */
    void resetApp() {
        LicensePreferences.checkServerTime(this, getApplicationContext());
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread, and otherwise posts it
     * there.
     */
    protected void showDialogOnUi(int type) {
        runOnUiThread(new ShowDialogTask(this, type));
    }

    public void dismissDialogOnUi(int type) {
        runOnUiThread(new DismissDialogTask(this, type));
    }

    protected void removeDialogOnUi(int type) {
        runOnUiThread(new RemoveDialogTask(this, type));
    }


}
