// Stand-in for the Facebook SDK's LoginManager (not served here): login starts the Facebook login
// screen for result on the SDK's login request code; its answer (built by resultIntent, as the
// Facebook app is not here) becomes a LoginResult whose token carries the account.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LoginManager {

    private static LoginManager instance;

    /** Permissions asked for by the latest login; the stand-in screen grants them all. */
    private Collection<String> permissions = Collections.emptyList();

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The answer of the Facebook login screen for this account (stand-in only: what a test hands
     * back, with RESULT_OK, for the started login Intent). A null email: an account without one.
     */
    public static Intent resultIntent(String id, String name, String email) {
        return new Intent().putExtra("account", "{\"id\":" + JSONObject.quote(id) + ",\"name\":"
                + JSONObject.quote(name) + (email == null ? "" : ",\"email\":" + JSONObject.quote(email)) + "}");
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        String account = data == null ? null : data.getStringExtra("account");
                        if (resultCode == Activity.RESULT_CANCELED) {
                            callback.onCancel();
                        } else if (account == null) {
                            callback.onError(new FacebookException("Login returned no account"));
                        } else {
                            // The token is the account JSON, base64url-encoded behind "EAA", so
                            // that GraphRequest can read it back; an SDK token is opaque, and
                            // every requested permission is granted here.
                            callback.onSuccess(new LoginResult(new AccessToken("EAA" + Base64.encodeToString(
                                    account.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP), permissions)));
                        }
                        return true;
                    }
                });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
        // Always targets the Facebook app's ProxyAuth screen; the SDK falls back to other login
        // methods, such as a web login, when the app is missing.
        Intent intent = new Intent().setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth")
                .putExtra("scope", TextUtils.join(",", permissions));
        fragment.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    /**
     * Ends the session: the permissions of the last login are forgotten.
     */
    public void logOut() {
        // Only forgets the permissions; the SDK's logOut also clears the current access token and
        // profile.
        permissions = Collections.emptyList();
    }
}
