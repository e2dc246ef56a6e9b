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
        boolean allValid = true;
        boolean firstFail = true;
        for (FormEditText field : allFields) {
            allValid = field.testValidity();

            if (!allValid && firstFail) {
                field.requestFocus();
            }

            // firstFail stays true only while every testValidity() result is true. At the first false result
            // it turns false for good, and that field gets focus. The request starts only if
            // firstFail is still true.
            if (allValid && firstFail) {
                // remember first invalid field, so we can focus it if necessary
                firstFail = true;
            } else {
                firstFail = false;
            }

        }


        if (firstFail) {
            owner.replaceContent();
        }
    }
}
