/*
 * Shows the outcome of a registration attempt as a modal alert after the progress indicator is
 * hidden. On success it shows the stored email, and OK finishes the activity with RESULT_OK.
 * LOGIN_FAILED reports that the email is already registered. Any other status is treated as a
 * network error and offers Try again, which submits the registration again, or Cancel.
 */
package com.obrelin.votgloginlibrary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;

import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.LoginStatus;
import com.obrelin.votgloginlibrary.Strings;

class RegistrationResultDialog implements Runnable {

	final RegistrationActivity activity;
	final LoginStatus result;
	
	RegistrationResultDialog(RegistrationActivity activity,LoginStatus result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void run() {
		this.activity.hideProgress();

		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		if(this.result == LoginStatus.LOGIN_SUCCESS) 
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext());
			// The success text is a format string whose first parameter is the email read from the
			// default shared preferences. The result is then parsed as HTML.
			String message = String.format(activity.getResources().getText(Strings.registration_activity_registration_successful__PARAM1_EMAIL__).toString(), LicensePreferences.getEmail(prefs));
			builder.setTitle(Strings.registration_activity_registration_successful_title);
			builder.setMessage(Html.fromHtml(message));
			builder.setPositiveButton(Strings.ok_string, new ActivationSuccessListener(this));
		}else if ( this.result == LoginStatus.LOGIN_FAILED )
		{
			builder.setTitle(Strings.error_string);
			builder.setMessage(Strings.registration_activity_email_already_registered);
			builder.setPositiveButton(Strings.ok_string, null);
		}else
		{
			builder.setTitle(Strings.error_string);
			builder.setMessage(Strings.network_connection_error_license_update);
			builder.setPositiveButton(Strings.try_again_string, new RetryRegistrationListener(this));
	        builder.setNegativeButton(Strings.cancel_string, null);
		}
		Dialog dialog = builder.create();
		// Neither back nor a touch outside closes the dialog, so the user must pick a button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	
}
