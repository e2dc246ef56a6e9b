package com.obrelin.activity.base.internal.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final com.obrelin.activity.base.internal.fragment.BaseDialogFragment fragment;

	DialogKeyListener(BaseDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes the back key so it never closes the dialog. All other keys are
		// left unhandled.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
