/*
 * Forwards a click on the register view to the login fragment's onRegisterClicked(), which
 * subclasses implement.
 */
package com.obrelin.activity.base.internal.fragment;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final BaseLoginFragment fragment;

    RegisterClickListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRegisterClicked();
    }
}
