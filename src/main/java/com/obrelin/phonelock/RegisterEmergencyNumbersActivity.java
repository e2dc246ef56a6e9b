package com.obrelin.phonelock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.andreabaccega.widget.FormEditText;
import com.obrelin.phonelock.login.EmergencyNumberSender;
import com.obrelin.votgloginlibrary.LicensePreferences;
import com.obrelin.votgloginlibrary.LoginListener;
import com.obrelin.votgloginlibrary.LoginStatus;

/**
 * Asks for the emergency number and the two administrator numbers and sends them to the server.
 */
public class RegisterEmergencyNumbersActivity extends Activity implements LoginListener {

  FormEditText emergencyNumberField;
  FormEditText adminOneField;
  FormEditText adminTwoField;
  EmergencyNumberSender uploader;
  private ProgressDialog progress;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.register_emergency_numbers);

    emergencyNumberField = (FormEditText) findViewById(R.id.emergencyNumber);
    adminOneField = (FormEditText) findViewById(R.id.adminNumber);
    adminTwoField = (FormEditText) findViewById(R.id.admin2Number);
    String message = getString(R.string.error_phone_not_valid);
    for (FormEditText field : new FormEditText[] { emergencyNumberField, adminOneField, adminTwoField }) {
      field.addValidator(new DigitCountValidator(this, message));
    }
    findViewById(R.id.submitNumbers).setOnClickListener(new SubmitClickListener(this));
  }

  void hideKeyboard(Activity activity) {
    View focus = activity.getCurrentFocus();
    if (focus != null) {
      ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }

  /**
   * Sends the three numbers on a worker thread; the result arrives in onLicenseInfo.
   */
  void submitNumbers() {
    progress = ProgressDialog.show(this, null, "Loading", true, false);
    uploader = new EmergencyNumberSender(getApplicationContext(), this,
        LicensePreferences.getUserId(PreferenceManager.getDefaultSharedPreferences(this)),
        emergencyNumberField.getText().toString(), adminOneField.getText().toString(),
        adminTwoField.getText().toString());
    new Thread(uploader).start();
  }

  void hideProgress() {
    if (progress != null) {
      progress.dismiss();
      progress = null;
    }
  }

  /**
   * EmergencyNumberSender's result, on its worker thread: status is the HTTP code or -1.
   */
  @Override
  public void onLicenseInfo(int status, String emergencyNumber, String adminNumber, String admin2Number) {
    runOnUiThread(new SubmitResultRunnable(this, status, emergencyNumber, adminNumber, admin2Number));
  }

  @Override
  public void onLoginStatus(LoginStatus status) {
  }

  @Override
  public void onUserInfoStatus(LoginStatus result) {
  }
}
