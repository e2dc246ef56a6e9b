/*
 * Checks an EditText's length against an inclusive range: with min 3 and max 8, "abc" and
 * "abcdefgh" pass but "ab" fails.
 */
package com.obrelin.votgloginlibrary.validation.rules;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class LengthValidator extends Validator {

    int minLength = 0;
    int maxLength = 0;

    public LengthValidator(String errorText, int min, int max) {
        super(errorText);
        minLength = min;
        maxLength = max;
    }


    @Override
    public boolean isValid(EditText editText) {
        int enteredTextLength = editText.getText().length();
        return enteredTextLength >= minLength && enteredTextLength <= maxLength;
    }
}
