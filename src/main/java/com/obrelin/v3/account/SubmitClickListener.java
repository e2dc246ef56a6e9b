/*
 * Validates the subuser registration form on submit after hiding the keyboard, and starts
 * registration only when every field passes.
 */
package com.obrelin.v3.account;

import android.view.View;

import com.andreabaccega.widget.FormEditText;

class SubmitClickListener implements View.OnClickListener {
    final SubuserRegistrationFragment owner;

    SubmitClickListener(SubuserRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();

        FormEditText[] allFields	= { owner.fullName };

        boolean allValid = true;
        // testValidity runs on every field before allValid is read, so each field shows its own
        // error. With fields A and B both invalid, A gets focus and allValid ends false.
        for (FormEditText field: allFields) {
            boolean valid = field.testValidity();

            // focus the first invalid field only
            if (!valid && allValid) {
                field.requestFocus();
            }

            allValid = valid && allValid;
        }

        if (allValid) {
            owner.replaceContent();
        }
    }
}
