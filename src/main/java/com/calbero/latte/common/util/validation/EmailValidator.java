/*
 * Validates an email field: empty input gets the required-field message, and anything else must
 * match Android's email address pattern.
 */
package com.calbero.latte.common.util.validation;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;
import com.calbero.latte.R;

public class EmailValidator extends TextInputValidator {

    public EmailValidator(TextInputLayout layout) {
        super(layout);

        errorMessage = layout.getContext().getResources().getString(R.string.error_email_invalid);
        // Setting emptyErrorMessage turns on the base class's empty check, so "" fails before the
        // pattern runs.
        emptyErrorMessage = layout.getResources().getString(R.string.error_email_required);
    }

    @Override
    protected boolean isValid(CharSequence s) {
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }
}
