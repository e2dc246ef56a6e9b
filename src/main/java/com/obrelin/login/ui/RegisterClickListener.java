/*
 * Handles submit on the registration form. It runs the validators of the email, confirm-email and
 * password fields and then checks the EULA box. The registration request starts through the
 * fragment only when everything passes.
 */
package com.obrelin.login.ui;

import android.view.View;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.votgloginlibrary.Strings;

class RegisterClickListener implements View.OnClickListener {
    
    final RegistrationFragment fragment;
    
    RegisterClickListener(RegistrationFragment fragment)  {
        this.fragment=fragment;
        
    }

    @Override
    public void onClick(View v) {
        
        fragment.hideKeyboard();
        
        boolean isValid = true;
        View view = null;
        FormEditText[] fields = { fragment.emailField, fragment.confirmEmailField, fragment.passwordField };
        // Every field is tested even after one fails, so each shows its own error, but only the
        // first failing field gets focus. For example, if confirm-email and password both fail,
        // confirm-email gets focus.
        for (FormEditText field : fields) {
            boolean valid = field.testValidity();
            if (!valid && isValid) {
                view = field;
                view.requestFocus();
            }
            isValid = isValid && valid;
        }
        
        if (!fragment.acceptEulaBox.isChecked()) {
            String text = fragment.getResources().getString(Strings.registration_activity_errorAcceptEula);
            fragment.acceptEulaBox.setError(text);
            // The box takes focus only when all text fields passed, and it is made focusable first
            // because requestFocus cannot move focus to a view that is not focusable.
            if (isValid) {
                view = fragment.acceptEulaBox;
                view.setFocusableInTouchMode(true);
                view.setFocusable(true);
                view.requestFocus();
            }
            isValid = false;
        }
        else {
            // A ticked box drops its error and focusability again, matching what EulaCheckListener
            // does when the box is checked.
            fragment.acceptEulaBox.setError(null);
            fragment.acceptEulaBox.setFocusable(false);
            fragment.acceptEulaBox.setFocusableInTouchMode(false);
        }
        
        // the register http request will be called
        // when all fields are valid
        if (isValid) {
            fragment.replaceContent();
        }
    }
}
