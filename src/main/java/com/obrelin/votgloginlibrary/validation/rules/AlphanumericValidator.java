package com.obrelin.votgloginlibrary.validation.rules;

import com.andreabaccega.b.s;

public class AlphanumericValidator extends s {
    public AlphanumericValidator(String errorMsg) {
        // Allows only ASCII letters and digits. The * also accepts empty text.
        super(errorMsg, "^[a-zA-Z0-9]*$");
    }
}
