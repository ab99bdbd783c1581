/*
 * Rejects a field that is null, empty or only whitespace.
 */
package com.calbero.latte.common.util.validation;

import com.google.android.material.textfield.TextInputLayout;
import com.calbero.latte.R;

public class RequiredValidator extends TextInputValidator {

    public RequiredValidator(TextInputLayout layout) {
        super(layout);

        errorMessage = layout.getContext().getResources().getString(R.string.error_required_field);
    }

    @Override
    protected boolean isValid(CharSequence text) {
        // Trimming means "   " counts as empty; the base class's empty check stays off because
        // emptyErrorMessage is left null.
        return text != null && text.toString().trim().length() > 0;
    }
}
