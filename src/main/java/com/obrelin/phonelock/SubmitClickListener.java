/*
 * Submit button handler: hides the keyboard, validates all three number fields, and submits only
 * if every one passes.
 */
package com.obrelin.phonelock;

import android.view.View;

import com.andreabaccega.widget.FormEditText;

class SubmitClickListener implements View.OnClickListener {
  final RegisterEmergencyNumbersActivity activity;

  SubmitClickListener(RegisterEmergencyNumbersActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.hideKeyboard(activity);

    boolean result = true;
    {
      FormEditText[] allFields =
        { activity.emergencyNumberField, activity.adminOneField, activity.adminTwoField };
      // Every field is tested even after a failure, so each field shows its own error, but focus
      // goes only to the first failing field.
      for (final FormEditText currentField : allFields ) {
        boolean currentResult = currentField.testValidity();
        // result stays true only until the first failure, so this check picks out that first
        // failing field.
        if (!currentResult && result) {
          currentField.requestFocus();
        }
        result &= currentResult;
      }
    }

    if (result) {
      activity.submitNumbers();
    }
  }

}
