package com.obrelin.activity.base.internal.fragment;

import android.view.View;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.votgloginlibrary.Strings;

class SubmitClickListener implements View.OnClickListener {

	final BaseRegisterFragment fragment;

	SubmitClickListener(BaseRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean valid = false;
		fragment.hideKeyboard();

		// Validate Forms
		valid = true;
		final FormEditText[] allFields = { fragment.fullNameField, fragment.emailField, fragment.confirmEmailField,
				fragment.passwordField };
		// Every field is checked even after one fails, so each can show its own error. Only the
		// first failing field requests focus.
		for (FormEditText field : allFields) {
			boolean valid_field = field.testValidity();
			if (!valid_field && valid) {
				field.requestFocus();
			}
			valid &= valid_field;
		}
		if (!fragment.acceptEulaBox.isChecked()) {
			fragment.acceptEulaBox.setError(fragment.getResources().getString(Strings.registration_activity_errorAcceptEula));
			// The EULA box takes focus only when all fields passed, so a failing field keeps
			// focus.
			if (valid) {
				fragment.acceptEulaBox.setFocusableInTouchMode(true);
				fragment.acceptEulaBox.setFocusable(true);
				fragment.acceptEulaBox.requestFocus();
			}
			valid = false;
		} else {
			fragment.acceptEulaBox.setError(null);
			fragment.acceptEulaBox.setFocusable(false);
			fragment.acceptEulaBox.setFocusableInTouchMode(false);
		}

		// replaceContent runs only when all fields and the EULA box pass.
		if (valid) {
			fragment.replaceContent();
		}
	}
}
