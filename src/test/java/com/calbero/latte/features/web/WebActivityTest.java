/*
 * Opens the article screen with an article built by open() and checks its toolbar, its page, and
 * its bookmark and share actions. Bookmarking goes through Firebase. A guest is first shown the
 * login dialog, and a Google sign-in both logs in and saves the pending bookmark under the user's
 * key, which bookmark() reads back from the database. Sharing lists the apps that accept plain
 * text and sends the chosen one a message carrying a short link. The test follows that link's
 * redirect by hand to check it leads to the article's link.
 */
package com.calbero.latte.features.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.profile.ProfileManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The article screen as the lists start it: an article in the "post_object" extra. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void showsTheArticlesTitleLinkAndPage() {
        WebActivity activity = open("305", "Museum Fossil Turns Out to Be Two Species");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Museum Fossil Turns Out to Be Two Species", toolbar.getTitle().toString());
        // The subtitle and the loaded page both come from the article's post_url_link, which
        // link() builds from the id.
        assertEquals(link("305"), toolbar.getSubtitle().toString());
        WebView page = activity.findViewById(R.id.webView);
        assertEquals(link("305"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aGuestLogsInToBookmarkThenBookmarksDirectly() {
        WebActivity activity = open("201", "Harbour Gallery Opens a Hall of Paper Lanterns");
        // clickMenuItem returns true when the item exists and its click is handled; for a guest
        // the handler opens the login dialog instead of saving.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_bookmark));
        // The login dialog is tagged with the login layout's resource id written as a string.
        String tag = String.valueOf(R.layout.fragment_login);
        TestSupport.waitFor("login dialog", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment login = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);

        login.requireView().findViewById(R.id.buttonGoogleSignIn).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.resultIntent("Ann.Lee@mail.com", "Ann Lee"));
        // The stored user key is the email lowercased with every dot replaced by a comma, since
        // Firebase keys cannot hold dots; the mixed-case address given at sign-in comes back in
        // that form.
        TestSupport.waitFor("login", () -> new ProfileManager().isLoggedIn());
        String key = new ProfileManager().getUserEmail();
        assertEquals("ann,lee@mail,com", key);
        // The bookmark asked for before logging in is saved once the login succeeds, without a
        // second click.
        assertEquals("Harbour Gallery Opens a Hall of Paper Lanterns", bookmark(key, "201").get("post_title"));
        TestSupport.waitFor("login dialog closed", () -> !login.isAdded());

        // logged in now: the bookmark is saved without a dialog
        WebActivity next = open("433", "Indoor Navigation Arrives at Train Stations");
        // Now logged in, the bookmark goes straight to the database; idling first runs any pending
        // fragment transaction, so a missing dialog is not just a timing effect.
        assertTrue(shadowOf(next).clickMenuItem(R.id.action_bookmark));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next.getSupportFragmentManager().findFragmentByTag(tag));
        assertEquals(link("433"), bookmark(key, "433").get("post_url_link"));
    }

    @Test
    public void shareSendsTheArticleToTheChosenApp() throws Exception {
        // Registers an activity in another package whose filter accepts plain-text sends, so the
        // share sheet has one app to list after its own first entry.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Send");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chat, filter);

        WebActivity activity = open("406", "What Bluetooth Beacons Do in a Shop");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.shareViewGrid);
        assertEquals(2, apps.getAdapter().getItemCount()); // SMS & Email, then the chat app
        // View holders exist only for laid-out positions; measuring the grid at 480 pixels wide
        // and laying it out makes position 1 available to click.
        apps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        apps.layout(0, 0, 480, apps.getMeasuredHeight());
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();

        TestSupport.waitFor("share intent", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.example.chat", sent.getPackage());
        assertEquals("What Bluetooth Beacons Do in a Shop", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Share from Bookleaf : "));
        // The text is a fixed prefix followed by the short link; opening the link without
        // following redirects exposes the Location header, which must be the article's link.
        HttpURLConnection shortLink = (HttpURLConnection) new URL(text.substring("Share from Bookleaf : ".length())).openConnection();
        shortLink.setInstanceFollowRedirects(false);
        assertEquals(link("406"), shortLink.getHeaderField("Location"));
    }

    private static String link(String id) {
        return "https://news.example/" + id;
    }

    /**
     * Builds the article extra the lists pass: the category is fixed and the link derives from the
     * id. The activity is taken through its setup lifecycle before it is returned.
     */
    private static WebActivity open(String id, String title) {
        InfoArticlePoJo article = new InfoArticlePoJo();
        article.post_id = id;
        article.post_title = title;
        article.post_category = "Art";
        article.post_url_link = link(id);
        Intent intent = new Intent().putExtra("post_object", article);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The bookmark stored under the user's my_articles, once it is there. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> bookmark(String userKey, String id) {
        // A one-slot array lets the listener, an inner class, hand the value out of its callback,
        // because captured locals must be effectively final.
        Object[] value = new Object[1];
        TestSupport.waitFor("bookmark " + id, () -> {
            // Each poll attaches a new single-value listener to production/<user
            // key>/my_articles/<id>; a read that finds nothing leaves the slot null so polling
            // goes on, and a cancelled read is ignored.
            FirebaseDatabase.getInstance().getReference("production/" + userKey + "/my_articles/" + id)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            value[0] = snapshot.getValue();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                        }
                    });
            return value[0] != null;
        });
        assertNotNull(value[0]);
        return (Map<String, Object>) value[0];
    }
}
