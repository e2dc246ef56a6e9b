/*
 * Creates and shows the fragment's progress dialog on the UI thread only if none exists yet, so
 * repeated show calls keep one dialog. The dialog ignores back presses and outside touches, and
 * hideProgress() dismisses it.
 */
package com.obrelin.activity.base.internal.fragment;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.obrelin.votgloginlibrary.Strings;

class ShowProgressRunnable implements Runnable {
    final BaseFragment fragment;
    final String message;

    ShowProgressRunnable(BaseFragment fragment, String message) {

        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // An existing dialog keeps its old text, so a new message is ignored until hideProgress
        // clears the field.
        if (fragment.progressDialog == null) {
            fragment.progressDialog = new ProgressDialog(
                    fragment.getActivity());

            // Both null and empty messages fall back to the default please-wait string.
            if (TextUtils.isEmpty(message)) {
                fragment.progressDialog.setMessage(fragment.getText(Strings.please_wait_string));
            } else {
                fragment.progressDialog.setMessage(message);
            }

            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.setCanceledOnTouchOutside(false);
            fragment.progressDialog.show();
        }
    }
}
