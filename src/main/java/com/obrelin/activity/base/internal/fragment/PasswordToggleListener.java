/*
 * Shows the login fragment's password as plain text while the box is checked and masks it again
 * when unchecked, selecting the field's text after either change.
 */
package com.obrelin.activity.base.internal.fragment;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final BaseLoginFragment fragment;

    PasswordToggleListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Does nothing if the form view has not been built yet.
		if (fragment.passwordField != null) {
			if (isChecked) {
				buttonView.setError(null);
				// A null transformation method shows the characters unmasked.
				fragment.passwordField.setTransformationMethod(null);
			} else {
				fragment.passwordField.setTransformationMethod(new
						PasswordTransformationMethod());
			}
			fragment.passwordField.selectAll();
		}
    }
}
