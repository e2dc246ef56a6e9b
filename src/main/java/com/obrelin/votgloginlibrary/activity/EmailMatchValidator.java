/*
 * Form validator that passes only when the text of the field it checks equals the text of the
 * email field given at construction. On failure the form shows the "email not matched" string.
 */
package com.obrelin.votgloginlibrary.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;
import com.obrelin.votgloginlibrary.Strings;

/**
 * Validator checking whether the content of the EmailEditText matches that of the ConfirmEmailEditText.
 */
public class EmailMatchValidator extends Validator {
    final RegistrationActivity activity;
    FormEditText emailField ;

    public EmailMatchValidator(RegistrationActivity activity, FormEditText emailField) {
        // The error message is read once from the activity's resources, when the validator is
        // built.
        super(activity.getResources().getString(Strings.registration_activity_email_not_matched));
        this.activity = activity;
        this.emailField = emailField;
    }

    @Override
    public boolean isValid(EditText editText) {
        // TextUtils.equals compares the two texts by content, so two empty fields count as a
        // match.
        return TextUtils.equals(editText.getText(), this.emailField.getText());
    }
}
