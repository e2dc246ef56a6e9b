package com.obrelin.activity.base.internal.fragment;

import android.app.Dialog;
import android.os.Bundle;

public abstract class BaseDialogFragment extends android.support.v4.app.DialogFragment {

	protected abstract Dialog createDialog(int dialogId);

	/**
	 * The dialog id comes from the "dialogId" argument. Without that key, or when createDialog
	 * returns null, null is returned.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = this.getArguments();
		Dialog ret = null;
		if (args.containsKey("dialogId")) {
			int dialogId = args.getInt("dialogId");
			ret = createDialog(dialogId);
		}
		if (ret != null) {
			// The dialog cannot be dismissed by touching outside it or, through DialogKeyListener,
			// by the back key.
			ret.setCancelable(false);
			ret.setCanceledOnTouchOutside(false); 
			ret.setOnKeyListener(new DialogKeyListener(this));
		}
		return ret;
	}
}
