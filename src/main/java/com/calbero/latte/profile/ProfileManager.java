package com.calbero.latte.profile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.features.bookmark.model.BookmarkPoJo;
import com.calbero.latte.login.auth.AuthProfile;
import com.calbero.latte.profile.c.ActionCallback;
import com.calbero.latte.profile.c.ProfileCallback;
import com.calbero.latte.profile.network.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's login state, profile and saved searches. State lives in SharedPreferences, so every
 * instance sees the same user. In the database the user's node is
 * /&lt;root environment&gt;/&lt;user key&gt;, holding "profile" (a UserProfile) and "my_articles"
 * (bookmarks by post_id).
 */
public class ProfileManager {

    private final SharedPreferences preferences = LatteAppApplication.getAppContext()
            .getSharedPreferences("profile", Context.MODE_PRIVATE);

    public boolean isLoggedIn() {
        return preferences.getBoolean("logged_in", false);
    }

    /**
     * Login is required until the user signs in or skips it, and again after logout.
     */
    public boolean isLoginRequired() {
        return preferences.getBoolean("login_required", true);
    }

    public void markLoggedIn() {
        preferences.edit().putBoolean("logged_in", true).putBoolean("login_required", false).apply();
    }

    /**
     * Continues without login: the front page no longer asks for one.
     */
    public void skipLogin() {
        preferences.edit().putBoolean("login_required", false).apply();
    }

    /**
     * Writes the given fields of the profile (null ones keep their stored value) under the signed-in
     * user, or under the profile's email at sign-in, then caches the stored profile.
     */
    public void saveProfile(AuthProfile profile, ActionCallback callback) {
        String userKey = isLoggedIn() ? getUserEmail() : toKey(profile.email);
        Map<String, Object> update = new HashMap<>();
        putIfSet(update, "publicProfile/name", profile.name);
        putIfSet(update, "publicProfile/avatar", profile.photoUrl);
        putIfSet(update, "privateProfile/email", profile.email);
        putIfSet(update, "privateProfile/phone", profile.phone);
        DatabaseReference profileRef = userRef(userKey).child("profile");
        profileRef.updateChildren(update).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (!task.isSuccessful()) {
                    callback.onFailure();
                    return;
                }
                profileRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        cacheProfile(userKey, snapshot.getValue(UserProfile.class));
                        callback.onSuccess();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        callback.onFailure();
                    }
                });
            }
        });
    }

    /**
     * The cached profile; both parts are present, their fields empty when not logged in.
     */
    public UserProfile getUserProfile() {
        UserProfile profile = new UserProfile();
        profile.publicProfile.name = preferences.getString("name", null);
        profile.publicProfile.avatar = preferences.getString("avatar", null);
        profile.privateProfile.email = preferences.getString("email", null);
        profile.privateProfile.phone = preferences.getString("phone", null);
        return profile;
    }

    /**
     * Reads the stored profile, caches it and reports it. Nothing is reported when none is stored.
     */
    public void fetchUserProfile(ProfileCallback callback) {
        String userKey = getUserEmail();
        userRef(userKey).child("profile").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UserProfile profile = snapshot.getValue(UserProfile.class);
                    cacheProfile(userKey, profile);
                    callback.onProfileLoaded(profile);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Stores the bookmark at my_articles/&lt;post_id&gt; of the user; its bookmark_on becomes the
     * time of writing.
     */
    public void addBookmark(BookmarkPoJo bookmark, ActionCallback callback) {
        userRef(getUserEmail()).child("my_articles").child(bookmark.post_id).setValue(bookmark)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Signs out and forgets the cached profile; login is required again. Saved searches are kept.
     */
    public void logout(Activity activity, ActionCallback callback) {
        FirebaseAuth.getInstance().signOut();
        preferences.edit().putBoolean("logged_in", false).putBoolean("login_required", true)
                .remove("user_key").remove("name").remove("avatar").remove("email").remove("phone").apply();
        callback.onSuccess();
    }

    public void saveSuggestions(List<String> suggestions) {
        preferences.edit().putString("suggestions", new JSONArray(suggestions).toString()).apply();
    }

    public List<String> loadSuggestions() {
        List<String> suggestions = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(preferences.getString("suggestions", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                suggestions.add(saved.getString(i));
            }
        } catch (JSONException e) {
            // Only saveSuggestions writes this key.
        }
        return suggestions;
    }

    /**
     * The user's key in the database: the email, lower-cased, with the characters Firebase forbids
     * in keys replaced (for example "Ann.Lee@mail.com" becomes "ann,lee@mail,com"). Empty when
     * not logged in.
     */
    public String getUserEmail() {
        return preferences.getString("user_key", "");
    }

    public String getRootEnvironment() {
        return "production";
    }

    private DatabaseReference userRef(String userKey) {
        return FirebaseDatabase.getInstance().getReference().child(getRootEnvironment()).child(userKey);
    }

    private void cacheProfile(String userKey, UserProfile profile) {
        preferences.edit().putString("user_key", userKey)
                .putString("name", profile.publicProfile.name).putString("avatar", profile.publicProfile.avatar)
                .putString("email", profile.privateProfile.email).putString("phone", profile.privateProfile.phone)
                .apply();
    }

    private static void putIfSet(Map<String, Object> update, String path, String value) {
        if (value != null) {
            update.put(path, value);
        }
    }

    private static String toKey(String email) {
        return email.toLowerCase(Locale.ROOT).replace('.', ',').replaceAll("[#$\\[\\]/]", "_");
    }
}
