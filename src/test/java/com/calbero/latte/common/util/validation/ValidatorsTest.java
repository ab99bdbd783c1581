/*
 * Checks the email, password and required-field validators against one TextInputLayout. Each
 * validate call returns whether the text passes and writes the matching error message into the
 * layout, or clears it on success. Reusing the same layout across calls shows that a later pass
 * removes an earlier error.
 */
package com.calbero.latte.common.util.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.calbero.latte.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The field rules of the email login and register dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

    /**
     * Wrapped in the app theme because Material's TextInputLayout needs theme attributes to
     * inflate.
     */
    private final TextInputLayout layout =
            new TextInputLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void emailIsRequiredThenMustLookLikeAnAddress() {
        EmailValidator email = new EmailValidator(layout);
        assertFalse(email.validate(""));
        // String.valueOf turns a missing error into "null", so the comparison fails instead of
        // throwing.
        assertEquals("Email is required", String.valueOf(layout.getError()));
        assertFalse(email.validate("ann.lee"));
        assertEquals("Enter a valid email address", String.valueOf(layout.getError()));
        assertTrue(email.validate("ann.lee@mail.com"));
        assertTrue(TextUtils.isEmpty(layout.getError()));
    }

    @Test
    public void passwordNeedsSixCharactersAndHasNoSeparateEmptyMessage() {
        PasswordValidator password = new PasswordValidator(layout);
        // An empty password falls under the length rule (0 is less than 6), so it gets the length
        // message rather than a "required" one.
        assertFalse(password.validate(""));
        assertEquals("Password must be at least 6 characters", String.valueOf(layout.getError()));
        assertFalse(password.validate("abcde"));
        assertTrue(password.validate("abcdef"));
        assertTrue(TextUtils.isEmpty(layout.getError()));
    }

    @Test
    public void requiredFieldRejectsBlankText() {
        RequiredValidator required = new RequiredValidator(layout);
        assertFalse(required.validate("   "));
        assertEquals("This field is required", String.valueOf(layout.getError()));
        // null fails like blank text, while text with surrounding spaces passes: only text with no
        // visible characters is rejected.
        assertFalse(required.validate(null));
        assertTrue(required.validate(" Ann "));
    }
}
