/*
 * On click, shows the description tooltip string through RegistrationActivity.showTooltip, placed
 * next to the clicked view.
 */
package com.obrelin.votgloginlibrary.activity;

import android.view.View;

import com.obrelin.votgloginlibrary.Strings;

class TooltipClickListener implements View.OnClickListener {

    final RegistrationActivity activity;

    TooltipClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegistrationActivity.showTooltip(v, activity.getResources().getString(Strings.registration_activity_description_tooltip));
    }
}
