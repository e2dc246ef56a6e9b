package com.obrelin.login.ui;

import android.view.View;

import com.andreabaccega.widget.FormEditText;

class SubmitClickListener implements View.OnClickListener {

    final SubUserRegistrationFragment owner;

    SubmitClickListener(SubUserRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hideKeyboard();

        FormEditText[] allFields = {owner.nameField};
        boolean fieldValid = true;
        boolean allValid = true;
        for (FormEditText field : allFields) {
            fieldValid = field.testValidity();

            if (!fieldValid && allValid) {
                field.requestFocus();
            }

            // allValid stays true only while every testValidity() result is true. At the first false result
            // it turns false for good, and that field gets focus. The request starts only if
            // allValid is still true.
            if (fieldValid && allValid) {
                // no field has failed so far
                allValid = true;
            } else {
                allValid = false;
            }

        }


        if (allValid) {
            owner.replaceContent();
        }
    }
}
