/*
 * Base for field validators: validate runs the subclass's isValid rule, and on failure shakes the
 * TextInputLayout and shows an error, clearing the error on success.
 */
package com.calbero.latte.common.util.validation;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.calbero.latte.R;

public class TextInputValidator {
    protected TextInputLayout layout;
    protected String errorMessage = "";
    /**
     * Null disables the separate empty-input check; subclasses set it to give empty input its own
     * message.
     */
    protected String emptyErrorMessage = null;

    public TextInputValidator(TextInputLayout layout) {
        this.layout = layout;
    }

    public boolean validate(CharSequence text) {
        // Only null or zero-length text counts as empty here; "  " goes on to isValid.
        if (emptyErrorMessage != null && (text == null || text.length() == 0)) {
            shake();
            layout.setError(emptyErrorMessage);
            return false;
        }

        if (!isValid(text)) {
            shake();
            layout.setError(errorMessage);
            return false;
        } else {
            layout.setError("");
        }
        return true;
    }

    // Each validator overrides this check
    protected boolean isValid(CharSequence text) {
        // Calling validate without an override throws NullPointerException.
        throw null;
    }

    /**
     * Shakes the input layout
     */
    private void shake() {
        Animation shake = AnimationUtils.loadAnimation(layout.getContext(), R.anim.shake);
        layout.startAnimation(shake);
    }
}
