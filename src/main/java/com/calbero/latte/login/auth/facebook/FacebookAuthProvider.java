/*
 * Signs in through the Facebook SDK and passes the result on to Firebase. The constructor
 * initialises the SDK and registers a callback on the shared LoginManager through a new
 * CallbackManager. That callback fires only after activity results are fed to onActivityResult. On
 * success it asks the Graph API for the user's id, name and email and builds an AuthProfile with a
 * picture URL derived from the id. It then calls signInWithCredential with a Firebase Facebook
 * credential. A cancel, an SDK error or a missing field reports failure with a null error.
 */
package com.calbero.latte.login.auth.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.calbero.latte.login.auth.AuthCallback;
import com.calbero.latte.login.auth.AuthCredential;
import com.calbero.latte.login.auth.AuthProfile;
import com.calbero.latte.login.auth.AuthProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auth provider for facebook
 */
public class FacebookAuthProvider extends AuthProvider {

    /**
     * Login is launched from this fragment, so the SDK's result arrives in its onActivityResult.
     */
    private final Fragment fragment;
    public CallbackManager callbackManager;
    private LoginManager loginManager;

    /**
     * Set true only at the end of the constructor; signIn does nothing before that.
     */
    private Boolean initialized = false;

    public FacebookAuthProvider(Context context, AuthCallback callback, Fragment fragment) {
        super(context, callback);
        this.fragment = fragment;

        // Start FB SDK
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        // LoginManager is used only after the SDK is initialised on the line above.
        loginManager = LoginManager.getInstance();
        callbackManager = CallbackManager.Factory.create();

        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                FacebookAuthProvider.this.getCallback().onAuthFailure(null);
            }

            @Override
            public void onError(FacebookException e) {
                e.getMessage();
                FacebookAuthProvider.this.getCallback().onAuthFailure(null);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {

                final AccessToken token = loginResult.getAccessToken();
                final AuthCredential credential =
                        new AuthCredential("facebook", token.getToken());

                fetchUserProfile(token, credential);
            }
        });

        initialized = true;
    }

    private void fetchUserProfile(final AccessToken token, final AuthCredential credential) {

        // Asks the Graph API about the token's own user; the callback runs when the response
        // arrives.
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.v("LoginActivity", response.toString());

                // If email, name or id is absent (e.g. the email permission was declined),
                // JSONException is caught and the sign-in fails, as a cancelled one does.
                try {
                    String email = object.getString("email");
                    String name = object.getString("name");
                    String id = object.getString("id");

                    // The Firebase credential is built directly from the raw access token string.
                    com.google.firebase.auth.AuthCredential fbCredential = com.google.firebase.auth.FacebookAuthProvider.getCredential(token.getToken());

                    AuthProfile profile = new AuthProfile();
                    profile.name = name;
                    profile.email = email;
                    profile.provider = "facebook.com";

                    URL imageURL = null;
                    try {
                        imageURL = new URL("https://graph.facebook.com/" + id + "/picture?type=large");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // If the URL cannot be built, imageURL stays null and photoUrl becomes the
                    // string "null".
                    profile.photoUrl = String.valueOf(imageURL);

                    signInWithCredential(fbCredential, profile);
                } catch (JSONException e) {
                    e.printStackTrace();
                    FacebookAuthProvider.this.getCallback().onAuthFailure(null);
                }
            }
        });

        Bundle parameters = new Bundle();
        // The Graph API returns only requested fields; these match the three keys read in the
        // callback.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Feeding the result to the CallbackManager is what triggers the callback registered in
        // the constructor.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void signIn() {
        if (initialized) {
            // Logs out any earlier SDK session before asking for a new login.
            signOut();

            // The email permission is what lets the Graph request return the email field.
            List<String> permissionNeeds = Arrays.asList("public_profile", "email");
            // Passing the fragment routes the result to its onActivityResult, which LoginFragment
            // relays back here.
            loginManager.logInWithReadPermissions(fragment, permissionNeeds);
        }
    }

    public void signOut() {
        loginManager.logOut();
    }
}
