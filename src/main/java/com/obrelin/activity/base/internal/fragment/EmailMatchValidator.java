package com.obrelin.activity.base.internal.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;
import com.obrelin.votgloginlibrary.Strings;

public class EmailMatchValidator extends Validator {

	final BaseRegisterFragment fragment;
	FormEditText emailField;

	public EmailMatchValidator(BaseRegisterFragment fragment, FormEditText emailField) {
		super(fragment.getResources().getString(Strings.registration_activity_email_not_matched));
		this.fragment = fragment;
		this.emailField = emailField;
	}

	@Override
	public boolean isValid(EditText editText) {
		return TextUtils.equals(editText.getText(), emailField.getText());
	}
}
