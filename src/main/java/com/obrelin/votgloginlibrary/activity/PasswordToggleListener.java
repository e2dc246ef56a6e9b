/*
 * Unmasks the password field's text when the checkbox is checked, clearing the checkbox's error,
 * and masks it again when unchecked. The text is selected after each toggle. Nothing happens until
 * RegistrationActivity has bound passwordField.
 */
package com.obrelin.votgloginlibrary.activity;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    final RegistrationActivity activity;

    PasswordToggleListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(activity.passwordField != null){
            if(isChecked){
                compoundButton.setError(null);
                activity.passwordField.setTransformationMethod(null);
            }else{

                activity.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            }
            activity.passwordField.selectAll();
        }
    }
}
