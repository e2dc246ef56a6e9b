/*
 * Checks that a confirmation field repeats the email field; the fragment is used to look up the
 * mismatch message.
 */
package com.obrelin.login.ui;

import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;
import com.obrelin.votgloginlibrary.Strings;

public class ConfirmEmailValidator extends Validator {

    final RegistrationFragment fragment;
	FormEditText emailField;
	
	public ConfirmEmailValidator(RegistrationFragment fragment, FormEditText emailField) {
		super(fragment.getResources().getString(Strings.registration_activity_email_not_matched));
		this.fragment = fragment;
		this.emailField = emailField;
	}

	@Override
	public boolean isValid(EditText eT) {
		// TextUtils.equals compares the characters rather than object identity, so two empty
		// fields also count as a match.
		return TextUtils.equals(eT.getText(), emailField.getText());
	}
}
