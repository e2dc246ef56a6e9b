/*
 * Once the EULA checkbox is checked, clears its error and makes it non-focusable again, undoing
 * what SubmitClickListener sets on an unchecked submit. Unchecking the box does nothing.
 */
package com.obrelin.votgloginlibrary.activity;

import android.widget.CompoundButton;

class EulaCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegistrationActivity activity;

    EulaCheckListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            compoundButton.setFocusableInTouchMode(false);
            compoundButton.setFocusable(false);
            compoundButton.setError(null);
        }
    }
}
