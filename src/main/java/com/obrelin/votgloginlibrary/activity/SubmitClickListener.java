/*
 * Validates the registration form on a submit click and calls submitRegistration only when every
 * field passes and the EULA box is checked.
 */
package com.obrelin.votgloginlibrary.activity;

import android.view.View;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.votgloginlibrary.Strings;

class SubmitClickListener implements View.OnClickListener
{
    final RegistrationActivity activity;

    SubmitClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean canSubmit = false;
        activity.hideKeyboard(activity);
        FormEditText[] allFields    = {activity.fullNameField, activity.emailField, activity.confirmEmailField, activity.passwordField};
        boolean allValid = true;
        // Every field is tested rather than stopping at the first failure, so all errors appear;
        // only the first invalid field gets focus, because allValid is still true just for that
        // one.
        for (FormEditText field : allFields) {
            boolean valid = field.testValidity();
            if(!valid && allValid){
                field.requestFocus();
            }

            allValid = valid? allValid:false;

        }
        // An unchecked EULA gets an error. It is made focusable and focused only when all fields
        // passed, so otherwise the first invalid field keeps focus.
        if (!activity.acceptEulaCheckBox.isChecked()) {
            activity.acceptEulaCheckBox.setError(activity.getResources().getString(Strings.registration_activity_errorAcceptEula));
            if (allValid) {
                activity.acceptEulaCheckBox.setFocusableInTouchMode(true);
                activity.acceptEulaCheckBox.setFocusable(true);
                activity.acceptEulaCheckBox.requestFocus();
            }
        } else {
            // Checked: the error and focusability are cleared, and submitting now depends only on
            // the fields.
            activity.acceptEulaCheckBox.setError(null);
            activity.acceptEulaCheckBox.setFocusable(false);
            activity.acceptEulaCheckBox.setFocusableInTouchMode(false);
            canSubmit = allValid;
        }
        if(canSubmit){
            activity.submitRegistration();
        }
    }
}
