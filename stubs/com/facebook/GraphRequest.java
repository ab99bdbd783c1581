// Stand-in for the Facebook SDK's GraphRequest (not served here): a /me request is answered on the
// main looper from the stand-in account carried by the access token, with no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Makes no network call and returns nothing; the SDK sends an HTTP request to the Graph API
     * and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = me();
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    /**
     * The fields asked for ("fields", by default id and name) that the account has; email only
     * with the email permission.
     */
    private JSONObject me() {
        try {
            JSONObject account = new JSONObject(new String(
                    Base64.decode(accessToken.getToken().substring(3), Base64.URL_SAFE)));
            JSONObject me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (account.has(field) && (!field.equals("email")
                        || accessToken.getPermissions().contains("email"))) {
                    // The email field is kept only when the token holds the email permission;
                    // other fields are copied whenever the account has them.
                    me.put(field, account.get(field));
                }
            }
            return me;
        } catch (JSONException e) {
            // Here a token that is not valid JSON throws; the SDK instead completes the callback
            // with an error response.
            throw new FacebookException("Malformed access token");
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
