/*
 * Base for sign-in providers. Subclasses implement signIn and onActivityResult, then hand a
 * Firebase credential and the collected profile to signInWithCredential. That method signs out any
 * current Firebase user and signs in with the credential. It copies the Firebase uid into the
 * profile and saves it through ProfileManager. Only after the save does it mark the user logged in
 * and report success to the AuthCallback. A failed sign-in or save reports failure with a null
 * error. The profile manager comes from the application component's injectAuth call in the
 * constructor.
 */
package com.calbero.latte.login.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.profile.ProfileManager;
import com.calbero.latte.profile.c.ActionCallback;

public abstract class AuthProvider {
    private final Context context;
    private final AuthCallback callback;

    /**
     * Package-private so AuthProviderBinder can assign it. Inside signInWithCredential the profile
     * parameter shadows it, hence AuthProvider.this.profile.
     */
    ProfileManager profile;

    protected AuthProvider(Context context, AuthCallback callback) {

        ((LatteAppApplication) LatteAppApplication.getAppContext().getApplicationContext()).getAppComponent().injectAuth(this);

        // Injection runs first, using the application context rather than the context passed in.
        this.context = context;
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void signInWithCredential(com.google.firebase.auth.AuthCredential credential, final AuthProfile profile) {
        // Any signed-in user is signed out first, so after success the current user is the one
        // from this credential.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }

        getFirebaseAuth().signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>(){

            @Override
            public void onComplete(Task<AuthResult> task) {
                // Runs asynchronously once Firebase answers.
                if (task.isSuccessful()) {
                    AuthResult result =
                            task.getResult();
                    // Overwrites any uid in the profile with the Firebase user's uid before
                    // saving.
                    profile.uid = result.getUser().getUid();

                    // The user is marked logged in and reported as signed in only when the save
                    // returns through onSuccess; onFailure reports failure.
                    AuthProvider.this.profile.saveProfile(profile, new ActionCallback() {
                        @Override public void onSuccess() {
                            AuthProvider.this.profile.markLoggedIn();
                            AuthProvider.this.getCallback().onAuthSuccess();
                        }

                        @Override public void onFailure() {
                            AuthProvider.this.getCallback().onAuthFailure(null);
                        }
                    });

                } else {
                    AuthProvider.this.getCallback().onAuthFailure(null);
                }
            }
        });
    }

    public abstract void signIn();

    public FirebaseAuth getFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    public AuthCallback getCallback() {
        return callback;
    }
}
