/*
 * Rejects passwords shorter than six characters and shows the length error.
 */
package com.calbero.latte.common.util.validation;

import com.google.android.material.textfield.TextInputLayout;
import com.calbero.latte.R;

public class PasswordValidator extends TextInputValidator {

    private int minLength = 6;

    public PasswordValidator(TextInputLayout layout) {
        super(layout);

        // No emptyErrorMessage is set, so an empty password fails the length check instead: "" has
        // length 0, which is below 6.
        errorMessage = layout.getResources().getString(R.string.error_password_length);
    }

    @Override
    protected boolean isValid(CharSequence password) {
        return password.length() >= minLength;
    }
}
