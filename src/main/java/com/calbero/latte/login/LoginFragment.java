/*
 * Offers sign-in through Facebook and Google, plus email and password login or registration, and
 * reports the outcome. Each provider gets this fragment as its AuthCallback, so outcomes return
 * through onAuthSuccess, onAuthFailure and onAuthError. All three close the progress dialog.
 * Success is also sent to the host's LoginCallback and to a target fragment if one was set.
 * Activity results are relayed to the providers after progress is shown. The Facebook and Google
 * providers are rebuilt in each onStart, and the Google one is disconnected on pause, stop and
 * destroy.
 */
package com.calbero.latte.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.calbero.latte.R;
import com.calbero.latte.binding.LoginBinding;
import com.calbero.latte.common.base.BaseFragment;
import com.calbero.latte.login.auth.AuthCallback;
import com.calbero.latte.login.auth.AuthError;
import com.calbero.latte.login.auth.AuthProvider;
import com.calbero.latte.login.auth.LoginRequestCodes;
import com.calbero.latte.login.auth.facebook.FacebookAuthProvider;
import com.calbero.latte.login.auth.google.GoogleAuthProvider;
import com.calbero.latte.login.auth.simple.PasswordAuthProvider;

/**
 * Login dialog fragment
 * <p/>
 * Contains various options for logging in and registration
 */
public class LoginFragment extends BaseFragment implements AuthCallback {

    /**
     * Set only when the attached context implements LoginCallback. Otherwise it stays null and
     * success goes no further than the target fragment.
     */
    private LoginCallback callback;
    private AuthProvider googleProvider;
    private AuthProvider facebookProvider;
    /**
     * Null until a login or register button is tapped; each tap replaces it with a new provider of
     * the chosen type.
     */
    private PasswordAuthProvider passwordProvider;

    /**
     * Created lazily by showProgress and then reused.
     */
    private ProgressDialog progressDialog;
    /**
     * Cached in onCreateView because onSaveInstanceState clears the fragment's own target.
     */
    private Fragment targetFragment;
    private int targetRequestCode;

    public LoginFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before the dialog is created, so it comes before
        // super.onCreateDialog.
        setStyle(STYLE_NO_TITLE, R.style.NoFullScreenDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onAuthSuccess() {
        // When opened from another fragment, success goes to it through onActivityResult. The call
        // passes LoginRequestCodes.requestCode as the result code and null data, and then the
        // dialog is dismissed.
        if (targetFragment != null) {
            targetFragment.onActivityResult(targetRequestCode, LoginRequestCodes.requestCode, null);
            dismiss();
        }

        if (callback != null) {
            callback.onAuthenticated();
        }

        // Closes the progress shown in onActivityResult, whichever sign-in path led here.
        hideProgress();
    }

    @Override
    public void onAuthFailure(AuthError error) {

        // The AuthError is not inspected; the providers shown here pass null for it.
        hideProgress();
    }

    @Override
    public void onAuthError(AuthError error) {

        hideProgress();
    }

    @Override
    public String getScreenName() {
        return "Login";
    }

    public void signOutGoogle() {
        // googleProvider is declared as AuthProvider, so the cast relies on onStart having
        // assigned a GoogleAuthProvider.
        if (googleProvider != null) {
            ((GoogleAuthProvider) googleProvider).disconnect();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading");
            progressDialog.setIndeterminate(true);
            // Not cancellable, so it stays up until hideProgress or onDestroy dismisses it.
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Progress appears for every result; each provider then checks whether the request code is
        // its own.
        showProgress();

        if (passwordProvider != null) {
            passwordProvider.onActivityResult(requestCode, resultCode, data);

        }

        // No null checks here; these two providers are assigned in onStart.
        facebookProvider.onActivityResult(requestCode, resultCode, data);
        googleProvider.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginCallback) {
            callback = (LoginCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog= getDialog();
        // There is a dialog only when the fragment is shown as one; placed in a layout container,
        // this step is skipped.
        if (dialog!=null) {
            dialog.setCanceledOnTouchOutside(true);
        }

        LoginBinding binding = LoginBinding.inflate(inflater, container, false);

        targetFragment = getTargetFragment();
        targetRequestCode = getTargetRequestCode();

        binding.buttonFacebookSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookProvider.signIn();
            }
        });

        binding.buttonGoogleSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleProvider.signIn();
            }
        });

        binding.buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new provider is built per tap so the chosen type applies. It is kept in
                // passwordProvider so activity results and onDestroy reach it.
                passwordProvider =
                        new PasswordAuthProvider(getContext(),
                                LoginFragment.this,
                                LoginFragment.this,
                                PasswordAuthProvider.SimpleAuthType.LOGIN);
                passwordProvider.signIn();
            }
        });

        binding.buttonSimpleRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordProvider =
                        new PasswordAuthProvider(getContext(),
                                LoginFragment.this,
                                LoginFragment.this,
                                PasswordAuthProvider.SimpleAuthType.REGISTER);
                passwordProvider.signIn();
            }
        });

        return binding.getRoot();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        signOutGoogle();

        if (passwordProvider != null) {
            // Releases the dialog held by the password provider before the fragment goes away.
            passwordProvider.detachDialog();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override public void onPause() {
        super.onPause();

        signOutGoogle();
    }

    @Override public void onResume() {

        // Sizes the dialog window before super.onResume: width is 80% of the screen and height
        // wraps the content, centred. For example, a 1080-pixel-wide display gives 0.8 × 1080 =
        // 864 pixels.
        if (getDialog() != null) {

            final Window window = getDialog().getWindow();
            if (window != null) {
                Point size = new Point();

                Display display = window.getWindowManager().getDefaultDisplay();
                display.getSize(size);
                final int width = (int)(0.8 * size.x);

                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clears the target before state is saved; the copy cached in onCreateView keeps the old
        // value.
        setTargetFragment(null, -1);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Built on every start, replacing earlier instances. Each Facebook provider registers a
        // fresh CallbackManager on the shared LoginManager.
        facebookProvider =
                new FacebookAuthProvider(getContext(), this, this);

        googleProvider =
                new GoogleAuthProvider(getContext(), this, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        signOutGoogle();
    }
}
