package com.calbero.latte.login.auth.simple;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.calbero.latte.login.auth.AuthCallback;
import com.calbero.latte.login.auth.AuthProfile;
import com.calbero.latte.login.auth.AuthProvider;
import com.calbero.latte.login.auth.simple.dialog.AuthDialogFragment;

/**
 * Auth provider for email and password. The dialog answers the fragment through onActivityResult,
 * which passes the answer back here.
 */
public class PasswordAuthProvider extends AuthProvider {

    /**
     * Request code the dialog answers with. Results with any other code belong to the other
     * providers and are ignored here.
     */
    private static final int RC_PASSWORD = 9002;

    private final Fragment fragment;
    private final SimpleAuthType type;
    private AuthDialogFragment dialog;

    public PasswordAuthProvider(Context context, AuthCallback callback, Fragment fragment, SimpleAuthType type) {
        super(context, callback);
        this.fragment = fragment;
        this.type = type;
    }

    @Override public void signIn() {
        dialog = AuthDialogFragment.newInstance(type);
        dialog.setTargetFragment(fragment, RC_PASSWORD);
        dialog.show(fragment.getParentFragmentManager(), type.name());
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PASSWORD) {
            return;
        }
        if (resultCode == AuthDialogFragment.RESULT_SKIPPED) {
            // Skipping continues like a sign-in, without one.
            getCallback().onAuthSuccess();
            return;
        }

        final String email = data.getStringExtra(AuthDialogFragment.EXTRA_EMAIL);
        final String password = data.getStringExtra(AuthDialogFragment.EXTRA_PASSWORD);
        final AuthProfile profile = new AuthProfile();
        profile.email = email;
        // Null on login: the stored name and number are kept.
        profile.name = data.getStringExtra(AuthDialogFragment.EXTRA_NAME);
        profile.phone = data.getStringExtra(AuthDialogFragment.EXTRA_PHONE);
        profile.provider = "password";
        final AuthCredential credential = EmailAuthProvider.getCredential(email, password);

        if (type == SimpleAuthType.LOGIN) {
            signInWithCredential(credential, profile);
            return;
        }
        getFirebaseAuth().createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    signInWithCredential(credential, profile);
                } else {
                    // For example, the email is already registered.
                    getCallback().onAuthFailure(null);
                }
            }
        });
    }

    /**
     * Dismisses the dialog if it is still up.
     */
    public void detachDialog() {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = null;
    }

    public enum SimpleAuthType {
        LOGIN,
        REGISTER
    }
}
