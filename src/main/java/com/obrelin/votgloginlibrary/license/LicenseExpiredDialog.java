/*
 * Non-cancelable dialog fragment telling the user that the license has expired or that the device
 * is no longer registered. Its message depends on the LOGIN_DEVICE_NOT_REGISTERED preference and
 * on whether a support email string is set. The exit button gets ExitClickListener with that same
 * flag, and once the dialog is shown DialogShowListener rewires the negative button to a retry.
 */
package com.obrelin.votgloginlibrary.license;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.obrelin.votgloginlibrary.Strings;

public class LicenseExpiredDialog extends DialogFragment {
  
  /**
   * Keeps the title resource id in the arguments so the fragment can rebuild its dialog after
   * being recreated.
   */
  public static LicenseExpiredDialog create(int title, Context target) {
    LicenseExpiredDialog f = new LicenseExpiredDialog();
    Bundle args = new Bundle();
    args.putInt("title", title);
    f.setArguments(args);
    return f;
  }

  public static LicenseExpiredDialog showForActivity(int title, FragmentActivity target) {
    // The dialog is titled with the app name resource and cannot be dismissed by the back key or
    // by outside taps.
    LicenseExpiredDialog f = LicenseExpiredDialog.create(Strings.app_name, target);
    f.setCancelable(false);
    f.show(target.getSupportFragmentManager(), "dialog");
    return f;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final int title = this.getArguments().getInt("title");
    Context context = this.getActivity().getApplicationContext();
    boolean deviceNotRegistered = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LOGIN_DEVICE_NOT_REGISTERED", false);
    
    String supportEmail = getString(Strings.supportEmail);
    String message;
    // With a support email, the message is a format string whose one parameter is filled by the
    // email. Without one, a generic expired text is used whatever the registration flag says.
    if (!TextUtils.isEmpty(supportEmail)) {
      message = !deviceNotRegistered ? getString(Strings.license_expired__PARAM1_SUPPORT_EMAIL__) : getString(Strings.license_device_no_longer_valid__PARAM1_SUPPORT_EMAIL__);
      message = String.format(message, supportEmail);
    } else {
      message = getString(Strings.license_expired);
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setCancelable(false);
    
    builder.setPositiveButton(Strings.exit_string, new ExitClickListener(this, deviceNotRegistered));
    builder.setNegativeButton(Strings.try_again_string, new RestartClickListener(this));

    final AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new DialogShowListener(this, dialog));
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

}
