/*
 * Accepts text made only of ASCII letters and digits; the empty string also passes.
 */
package com.obrelin.votgloginlibrary.validation.rules;

import com.andreabaccega.formedittextvalidator.RegexpValidator;

public class AlphanumericValidator extends RegexpValidator {
    public AlphanumericValidator(String errorMsg) {
        super(errorMsg, "^[a-zA-Z0-9]*$");
    }
}
