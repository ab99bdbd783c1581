package com.calbero.latte.login.auth.simple.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.LoginDialogBinding;
import com.calbero.latte.binding.RegisterDialogBinding;
import com.calbero.latte.common.base.BaseFragment;
import com.calbero.latte.common.util.validation.EmailValidator;
import com.calbero.latte.common.util.validation.PasswordValidator;
import com.calbero.latte.common.util.validation.RequiredValidator;
import com.calbero.latte.common.util.validation.TextInputValidator;
import com.calbero.latte.helpers.analytics.Analytics;
import com.calbero.latte.login.auth.simple.PasswordAuthProvider.SimpleAuthType;
import com.calbero.latte.profile.ProfileManager;

/**
 * Email and password dialog, for login or registration. Valid input goes back to the target
 * fragment's onActivityResult with RESULT_OK and the fields as extras. While login is required,
 * skip goes back with RESULT_SKIPPED after marking it as not required; otherwise skip, like Cancel,
 * only closes the dialog.
 */
public class AuthDialogFragment extends BaseFragment {

    public static final int RESULT_SKIPPED = Activity.RESULT_FIRST_USER;
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PHONE = "phone";

    ProfileManager profileManager;

    private SimpleAuthType type;

    public static AuthDialogFragment newInstance(SimpleAuthType type) {
        AuthDialogFragment fragment = new AuthDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        type = (SimpleAuthType) getArguments().getSerializable("type");
        super.onCreate(savedInstanceState);
        ((LatteAppApplication) getActivity().getApplication()).getAppComponent().injectAuthDialogFragment(this);
        setStyle(STYLE_NO_TITLE, R.style.NoFullScreenDialog);
    }

    @Override
    public String getScreenName() {
        return type == SimpleAuthType.LOGIN ? "Email Login" : "Email Register";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return type == SimpleAuthType.LOGIN ? createLoginView(inflater, container) : createRegisterView(inflater, container);
    }

    private View createLoginView(LayoutInflater inflater, ViewGroup container) {
        final LoginDialogBinding binding = LoginDialogBinding.inflate(inflater, container, false);
        final EmailValidator emailValidator = new EmailValidator(binding.emailLayout);
        final PasswordValidator passwordValidator = new PasswordValidator(binding.passwordLayout);

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both are checked, so each field shows its own error.
                if (emailValidator.validate(binding.emailInput.getText())
                        & passwordValidator.validate(binding.passwordInput.getText())) {
                    Analytics.logAuthentication("login", "email");
                    finish(Activity.RESULT_OK, new Intent()
                            .putExtra(EXTRA_EMAIL, binding.emailInput.getText().toString())
                            .putExtra(EXTRA_PASSWORD, binding.passwordInput.getText().toString()));
                }
            }
        });
        setupCancelAndSkip(binding.cancelButton, binding.skipButton);
        return binding.getRoot();
    }

    private View createRegisterView(LayoutInflater inflater, ViewGroup container) {
        final RegisterDialogBinding binding = RegisterDialogBinding.inflate(inflater, container, false);
        final EmailValidator emailValidator = new EmailValidator(binding.emailLayout);
        final RequiredValidator nameValidator = new RequiredValidator(binding.nameLayout);
        final RequiredValidator numberValidator = new RequiredValidator(binding.numberLayout);
        // The binding does not keep the password's layout.
        final PasswordValidator passwordValidator =
                new PasswordValidator(binding.getRoot().findViewById(R.id.PasswordLayout));
        final TextInputValidator repeatValidator = new TextInputValidator(binding.repeatPasswordLayout) {
            {
                errorMessage = "Passwords do not match";
            }

            @Override
            protected boolean isValid(CharSequence text) {
                return text.toString().equals(binding.passwordInput.getText().toString());
            }
        };

        binding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emailValidator.validate(binding.emailInput.getText())
                        & nameValidator.validate(binding.nameInput.getText())
                        & numberValidator.validate(binding.numberInput.getText())
                        & passwordValidator.validate(binding.passwordInput.getText())
                        & repeatValidator.validate(binding.repeatPasswordInput.getText())) {
                    Analytics.logAuthentication("register", "email");
                    finish(Activity.RESULT_OK, new Intent()
                            .putExtra(EXTRA_EMAIL, binding.emailInput.getText().toString())
                            .putExtra(EXTRA_PASSWORD, binding.passwordInput.getText().toString())
                            .putExtra(EXTRA_NAME, binding.nameInput.getText().toString().trim())
                            .putExtra(EXTRA_PHONE, binding.numberInput.getText().toString().trim()));
                }
            }
        });
        setupCancelAndSkip(binding.cancelButton, binding.skipButton);
        return binding.getRoot();
    }

    private void setupCancelAndSkip(View cancelButton, View skipButton) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!profileManager.isLoginRequired()) {
                    // Only the front page asks for login. Elsewhere (a guest's bookmark, Settings) Skip
                    // closes the dialog like Cancel, so nothing goes on as if signed in.
                    dismiss();
                    return;
                }
                profileManager.skipLogin();
                Analytics.logAuthentication("skip", type == SimpleAuthType.LOGIN ? "login" : "register");
                finish(RESULT_SKIPPED, null);
            }
        });
    }

    /**
     * Closes the dialog and hands the answer to the fragment that opened it.
     */
    private void finish(int resultCode, Intent data) {
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, data);
        dismiss();
    }
}
