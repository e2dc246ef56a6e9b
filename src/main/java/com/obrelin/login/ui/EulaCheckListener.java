/*
 * Listens to the EULA checkbox; once the box is ticked, its error is cleared and it can no longer
 * take focus.
 */
package com.obrelin.login.ui;

import android.widget.CompoundButton;

class EulaCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    final RegistrationFragment fragment;
    
    EulaCheckListener(RegistrationFragment fragment)  {
        this.fragment=fragment;
        
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        
        // Unticking does nothing here; RegisterClickListener sets the error and focusability again
        // when a submit finds the box unchecked.
        if (isChecked) {
            buttonView.setFocusableInTouchMode(false);
            buttonView.setFocusable(false);
            buttonView.setError(null);
        }
    }
}
