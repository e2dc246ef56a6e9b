/*
 * Starts PhoneLockService and shows a long toast with the run-in-background text. The login
 * activity's runServiceInBackground posts it to the UI thread, where Toast can be created.
 */
package com.obrelin.phonelock.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.obrelin.phonelock.PhoneLockService;
import com.obrelin.phonelock.R;

final class BackgroundServiceStarter implements Runnable{
	final Context context;
	final Activity activity;

	BackgroundServiceStarter (Context context, Activity activity) {
		this.context = context;
		this.activity = activity;

	}

	@Override
	public void run() {

		Intent serviceIntent = new Intent(context,
				PhoneLockService.class);

		context.startService(serviceIntent);
		CharSequence text = activity.getText(R.string.toast_run_background);

		Toast.makeText(context, text, Toast.LENGTH_LONG).show();

	}

}
