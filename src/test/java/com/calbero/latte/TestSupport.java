/*
 * Gives the Robolectric tests a shared setup: setUp starts the local article and URL-shortener
 * servers, then nulls the static instance fields of four singletons so each test builds them
 * fresh. waitFor pumps the main looper in a poll loop so network and database callbacks posted
 * there can run, and logIn uses it to block until the asynchronous profile save reports back.
 * answering builds an ApiClient whose ArticleApi proxy returns one fixed observable for every
 * call. rowsAnnounced keeps the row count implied by an adapter's change notifications, so a test
 * can compare it with getItemCount.
 */
package com.calbero.latte;

import static org.junit.Assert.fail;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.database.DatabaseHelper;
import com.calbero.latte.features.infodisplay.network.InfoArticleResponse;
import com.calbero.latte.login.auth.AuthProfile;
import com.calbero.latte.network.ApiClient;
import com.calbero.latte.profile.ProfileManager;
import com.calbero.latte.profile.c.ActionCallback;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import retrofit2.Response;
import rx.Observable;
import server.ArticleApiServer;
import server.UrlShortenerServer;

/**
 * Test harness: the stand-in servers on this machine at the ports the app's settings name, a fresh
 * state for each test, and a wait for the app's background work.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the servers (once per machine: a second class loader finds them running) and clears the singletons. */
    public static void setUp() throws IOException {
        // Both start calls share one try, so a BindException from the first also skips the second;
        // the catch treats the ports as held by servers an earlier test class started in this JVM.
        try {
            ArticleApiServer.start(8089);
            UrlShortenerServer.start(8090);
        } catch (BindException alreadyRunning) {
            // started by an earlier test
        }
        // These singletons outlive a test inside one Robolectric sandbox.
        clear(FirebaseDatabase.class);
        clear(FirebaseAuth.class);
        clear(LoginManager.class);
        clear(DatabaseHelper.class);
    }

    /** Runs the main looper until the condition holds, as the app's network and database callbacks arrive. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time, and it is checked only after the
        // condition, so a condition already true returns even past the deadline.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before the check runs callbacks that are already queued, so a result that has
            // arrived is seen on the same pass.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which is what ends the otherwise endless loop.
                fail("timed out waiting for " + what);
            }
            try {
                // The pause lets work on other threads progress and post its callbacks before the
                // next poll.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs a user in as the login screens do: the profile saved under the user's key. */
    public static ProfileManager logIn(String name, String email, String phone) {
        AuthProfile profile = new AuthProfile();
        profile.name = name;
        profile.email = email;
        profile.phone = phone;
        // A one-element array, because the anonymous callback and the waitFor lambda can only
        // capture effectively final locals; the callback writes it and the lambda reads it.
        boolean[] saved = {false};
        ProfileManager profiles = new ProfileManager();
        profiles.saveProfile(profile, new ActionCallback() {
            @Override
            public void onSuccess() {
                saved[0] = true;
            }

            // A failed save does nothing here, so it surfaces only as waitFor's "timed out waiting
            // for profile saved".
            @Override
            public void onFailure() {
            }
        });
        waitFor("profile saved", () -> saved[0]);
        // Marked logged in only after the save is confirmed, matching the order the login screens
        // use.
        profiles.markLoggedIn();
        return profiles;
    }

    /** An article API whose list and search calls all get this answer, as a failing server or network gives. */
    public static ApiClient answering(Observable<Response<InfoArticleResponse>> answer) {
        // The handler ignores the method and its arguments, so every ArticleApi method returns the
        // same observable whatever it is called with.
        ApiClient.ArticleApi api = (ApiClient.ArticleApi) Proxy.newProxyInstance(ApiClient.class.getClassLoader(),
                new Class<?>[] {ApiClient.ArticleApi.class}, (proxy, method, args) -> answer);
        // The anonymous subclass overrides only getApi; everything else behaves as in ApiClient.
        return new ApiClient() {
            @Override
            public ArticleApi getApi() {
                return api;
            }
        };
    }

    /** The row count that the adapter's notifications add up to: what its RecyclerView believes. */
    public static int[] rowsAnnounced(RecyclerView.Adapter<?> adapter) {
        // An array, so the observer can keep updating the count after the method returns. It
        // starts from the current count: with 3 rows, inserting 2 and then removing 1 leaves 4.
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A bare change notification carries no range, so the count is resynced to the
                // adapter's own count.
                rows[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                rows[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                rows[0] -= count;
            }
        });
        return rows;
    }

    /**
     * Passing null as the target works only because the field is static; setAccessible is needed
     * because the field is private.
     */
    private static void clear(Class<?> type) {
        try {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
