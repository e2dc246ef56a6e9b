/*
 * Switches the registration password field between masked and plain text, following the
 * show-password checkbox, and then selects the whole value.
 */
package com.obrelin.login.ui;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    
    final RegistrationFragment fragment;
    
    PasswordVisibilityListener(RegistrationFragment fragment)  {
        this.fragment=fragment;
        
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        
        // If passwordField is not assigned yet, the toggle is ignored.
        if (fragment.passwordField!=null) {
            // A null transformation method shows plain text; unchecking puts a new
            // PasswordTransformationMethod back to mask the characters.
            if (isChecked) {
                buttonView.setError(null);
                fragment.passwordField.setTransformationMethod(null);
            }
            else {
                fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            }
            fragment.passwordField.selectAll();
        }
    }
}
