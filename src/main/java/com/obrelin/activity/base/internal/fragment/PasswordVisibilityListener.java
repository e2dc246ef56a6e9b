package com.obrelin.activity.base.internal.fragment;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final BaseRegisterFragment fragment;

	PasswordVisibilityListener(BaseRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Does nothing until passwordField is set.
		if (fragment.passwordField != null) {
			if (isChecked) {
				buttonView.setError(null);
				// A null transformation shows the password as plain text, and unchecking masks it
				// again.
				fragment.passwordField.setTransformationMethod(null);
			} else {
				fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());
			}
			fragment.passwordField.selectAll();
		}
	}

}
