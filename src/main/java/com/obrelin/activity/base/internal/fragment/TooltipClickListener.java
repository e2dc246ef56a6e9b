package com.obrelin.activity.base.internal.fragment;

import android.view.View;

import com.obrelin.votgloginlibrary.Strings;

/**
 * Shows the registration description tooltip at the clicked view. Whether it was shown is ignored.
 */
class TooltipClickListener implements View.OnClickListener {

	final BaseRegisterFragment fragment;

	TooltipClickListener(BaseRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		BaseRegisterFragment.showTooltip(v, 
				fragment.getResources().getString(Strings.registration_activity_description_tooltip));
	}
}
