package com.obrelin.activity.base.internal.fragment;

import android.widget.CompoundButton;

class EulaCheckListener implements CompoundButton.OnCheckedChangeListener {

	final BaseRegisterFragment fragment;

	EulaCheckListener(BaseRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking clears the error and removes the focusability SubmitClickListener added to pull
		// focus here. Unchecking changes nothing.
		if (isChecked) {
			buttonView.setFocusableInTouchMode(false);
			buttonView.setFocusable(false);
			buttonView.setError(null);
		}
	}
}
