/*
 * Runs Google sign-in from a fragment and hands the result to Firebase. The constructor builds a
 * client that asks for an id token and email. signIn starts the sign-in screen through the
 * fragment, and the host must pass the result to onActivityResult, which ignores other request
 * codes. A good result becomes an AuthProfile plus a Firebase credential given to
 * signInWithCredential, and any ApiException goes to the callback as a failure.
 */
package com.calbero.latte.login.auth.google;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.calbero.latte.R;
import com.calbero.latte.login.auth.AuthCallback;
import com.calbero.latte.login.auth.AuthProfile;
import com.calbero.latte.login.auth.AuthProvider;

/**
 * Auth provider for google
 */
public class GoogleAuthProvider extends AuthProvider {

    /**
     * Request code of the Google sign-in screen. Results with any other code belong to the other
     * providers and are ignored here.
     */
    private static final int RC_SIGN_IN = 9001;

    private final Fragment fragment;
    private final GoogleSignInClient googleSignInClient;

    public GoogleAuthProvider(Context context, AuthCallback callback, Fragment fragment) {
        super(context, callback);
        this.fragment = fragment;

        // The id token is what Firebase takes as the Google credential.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(context, options);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        GoogleSignInAccount account;
        try {
            // getResult rethrows the task's failure as ApiException, so a cancelled screen lands
            // in the catch.
            account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        } catch (ApiException e) {
            // Cancelled or failed sign-in, reported like the other providers with a null AuthError.
            getCallback().onAuthFailure(null);
            return;
        }

        AuthProfile profile = new AuthProfile();
        profile.name = account.getDisplayName();
        profile.email = account.getEmail();
        // A missing photo stays null instead of throwing on toString.
        profile.photoUrl = account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString();
        // The provider id Firebase uses for Google accounts.
        profile.provider = "google.com";

        // The null second argument passes no access token; only the id token is used.
        signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential(account.getIdToken(), null), profile);
    }

    @Override public void signIn() {
        // Started through the fragment, so the result arrives at the fragment's onActivityResult
        // under RC_SIGN_IN.
        fragment.startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Ends the Google session. The client keeps no connection, so repeated calls are harmless.
     */
    public void disconnect() {
        googleSignInClient.signOut();
    }
}
