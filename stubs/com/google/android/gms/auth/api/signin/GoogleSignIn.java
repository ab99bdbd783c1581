// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, not served): no Google account
// screen runs here. The sign-in screen's answer is an Intent carrying the chosen account's email and
// name (resultIntent builds it); the account, with an unsigned JWT-shaped id token, is computed
// from it. GoogleSignInOptions and GoogleSignInAccount are the real classes of play-services-base.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.ArrayList;

public final class GoogleSignIn {

    /** Status code of a sign-in the user left without choosing an account. */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The result Intent the sign-in screen returns for the account chosen there (stand-in only:
     * what a test hands back for the started sign-in Intent).
     */
    public static Intent resultIntent(String email, String displayName) {
        return new Intent().putExtra("email", email).putExtra("displayName", displayName);
    }

    /**
     * Fails with ApiException SIGN_IN_CANCELLED when the screen returned no account.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String name = data.getStringExtra("displayName");
        // The id is the lower-cased email's String hash read as an unsigned 32-bit number, so one
        // email gets one id whatever its case; Google assigns its account ids on its servers and
        // does not derive them from the email.
        String id = Long.toString(email.toLowerCase().hashCode() & 0xffffffffL);
        String payload = "{\"iss\":\"https://accounts.google.com\",\"sub\":\"" + id + "\",\"email\":"
                + JSONObject.quote(email) + ",\"name\":" + JSONObject.quote(String.valueOf(name)) + "}";
        String idToken = encode("{\"alg\":\"none\"}") + "." + encode(payload) + ".";
        return Tasks.forResult(new GoogleSignInAccount(3, id, idToken, email, name, null, null,
                System.currentTimeMillis() / 1000 + 3600, id, new ArrayList<Scope>(), null, null));
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
