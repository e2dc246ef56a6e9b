/*
 * Lets the back key close the host activity of a SubuserRegistrationFragment, unless that
 * fragment's backKeyBlocked flag is set.
 */
package com.obrelin.v3.account;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final SubuserRegistrationFragment owner;

    BackKeyListener(SubuserRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        if (!owner.backKeyBlocked && keyCode == KeyEvent.KEYCODE_BACK) {
            owner.getActivity().finish();
            // Returning true consumes the event. When the key is blocked, or for any other key,
            // false lets the view system handle the event as usual.
            result = true;
        }
        return result;
    }
}
