/*
 * Form validator that accepts a phone field holding 2 to 20 digits and ignores every non-digit
 * character.
 */
package com.obrelin.phonelock;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

class DigitCountValidator extends Validator {
  final RegisterEmergencyNumbersActivity activity;

  public DigitCountValidator(RegisterEmergencyNumbersActivity activity, String message) {
    super(message);
    this.activity = activity;
  }

  @Override
  public boolean isValid(EditText editText) {
    String text = editText.getText().toString();
    // Strips everything but digits, so "(555) 12" counts as 5 digits.
    text = text.replaceAll("[^\\d]", "");

    final int phoneLen = text.length();
    boolean phoneLenOK = (phoneLen > 0 && phoneLen <= 20);
    String phoneLenText = "" + phoneLenOK;
    // One digit fails and 21 digits fail; an empty or all-letter field gives length 0 and fails
    // too.
    return phoneLen > 1 && phoneLen <= 20;
  }

}
