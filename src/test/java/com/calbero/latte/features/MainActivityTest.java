/*
 * Drives MainActivity through Robolectric. Each test builds it with setup(), which runs create,
 * start and resume, then acts on the navigation drawer, its header, the invitation handler or the
 * connectivity state. Screen changes are read from the fragment in R.id.container after idling the
 * main looper, analytics from the tracker's recorded hits, and outgoing navigation from the shadow
 * activity's queue of started intents. The invitation test calls the private handleAppInvite
 * reflectively and waits for the lookup against the local article server.
 */
package com.calbero.latte.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.common.util.URLShort.DynamicLinkBuilder;
import com.calbero.latte.features.digitallibrary.DigitalLibraryFragment;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.main.MainNavigationFragment;
import com.calbero.latte.features.settings.SettingsFragment;
import com.calbero.latte.features.web.WebActivity;
import com.calbero.latte.login.LoginFragment;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The main screen: drawer, header, the invitation deep link and the offline snackbar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start(). Tests call start only after changing the environment, so that onCreate sees
     * the change.
     */
    private MainActivity activity;
    private NavigationView drawer;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Kept out of setUp so the offline test can set the network state before the activity is
     * created.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.navigation);
    }

    /**
     * performIdentifierAction runs the drawer's selection listener, and idling runs the fragment
     * transaction it posts; only then does the container hold the new fragment.
     */
    private Fragment select(int item) {
        drawer.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Reads the newest hit and requires it to be a screen view; "&t" is the hit type and "&cd" the
     * screen name in Analytics hit parameters. An empty hit list throws here.
     */
    private static String lastScreen() {
        List<Map<String, String>> hits = LatteAppApplication.getTracker().getSentHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("screenview", hit.get("&t"));
        return hit.get("&cd");
    }

    @Test
    public void drawerOpensHomeLibrarySettingsServicesAndInvites() {
        start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainNavigationFragment);
        // With no snackbar text view in the hierarchy, no offline message was shown.
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text)); // online
        assertTrue(LatteAppApplication.getTracker().getSentHits().isEmpty()); // the main screen opts out
        assertTrue(select(R.id.navigation_library) instanceof DigitalLibraryFragment);
        assertEquals("Digital_Library", lastScreen());
        assertTrue(select(R.id.navigation_settings) instanceof SettingsFragment);
        assertEquals("Settings", lastScreen());
        // Home is selected from Settings first; the next call selects it again while it is already
        // showing.
        Fragment home = select(R.id.navigation_home);
        assertTrue(home instanceof MainNavigationFragment);
        // home again while home shows: the same screen keeps its tabs and bottom bar
        assertSame(home, select(R.id.navigation_home));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigation).getVisibility());
        assertNotNull(activity.findViewById(R.id.info_sliding_tabs));

        // services: a custom tab on the portal's page; the home screen stays
        assertTrue(select(R.id.navigation_services) instanceof MainNavigationFragment);
        // getNextStartedActivity removes the intent from the queue, so the invites check below
        // sees only newer intents.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://www.portal.example/services", tab.getDataString());
        // Services leaves its entry unchecked, so the drawer's highlight does not move off home.
        assertFalse(drawer.getMenu().findItem(R.id.navigation_services).isChecked());

        // invites: the App Invite screen for result; the entry unchecks itself, home stays checked
        assertTrue(select(R.id.navigation_invites) instanceof MainNavigationFragment);
        // Started for result, so it sits in the for-result queue rather than the plain
        // started-activity queue.
        IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        assertEquals(5001, invite.requestCode);
        assertFalse(drawer.getMenu().findItem(R.id.navigation_invites).isChecked());
        assertTrue(drawer.getMenu().findItem(R.id.navigation_home).isChecked());
    }

    @Test
    public void guestHeaderOpensLogin() {
        start();
        // The drawer has a single header view, at index 0.
        View header = drawer.getHeaderView(0);
        assertEquals(List.of("Welcome, guest", "Tap here to log in"), texts(header));
        header.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen is an in-activity fragment found by a tag equal to its layout id as a
        // string, so the lookup depends on that tagging.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.layout.fragment_login))
                instanceof LoginFragment);
        // Opening login starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Play services are absent here: the App Invite client never connects (its error dialog shows)
     * and getInvitation stays queued, so the result is handed to MainActivity's handler directly.
     */
    @Test
    public void invitationDeepLinkOpensItsArticle() throws Exception {
        start();
        // handleAppInvite is private; the reflective lookup needs its exact parameter type.
        Method handle = MainActivity.class.getDeclaredMethod("handleAppInvite", AppInviteInvitationResult.class);
        handle.setAccessible(true);
        // the drawer's own invites carry "home": nothing is loaded
        handle.invoke(activity, invitation("home"));
        // No progress dialog means the "home" link ends before any lookup starts.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));

        // a link to an article the server no longer has: no article list, the user stays here
        handle.invoke(activity, invitation(DynamicLinkBuilder.buildDynamicLink("krc9f",
                Uri.parse("https://news.example/science/999"), "999", -1, false).toString()));
        // The latest dialog is the progress the lookup opened. It is captured now, because later
        // dialogs would replace it as the latest.
        ProgressDialog lookup = (ProgressDialog) ShadowDialog.getLatestDialog();
        TestSupport.waitFor("progress dismissed", () -> !lookup.isShowing());
        // After the failed lookup for post 999, no WebActivity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a shared article's link, as the card's share builds it, carries al=<post id>
        Uri link = DynamicLinkBuilder.buildDynamicLink("krc9f",
                Uri.parse("https://news.example/science/305"), "305", -1, false);
        handle.invoke(activity, invitation(link.toString()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress shows as soon as the handler returns, while the lookup is still running.
        assertTrue(progress.isShowing());
        // peek leaves the intent in the queue, so getNextStartedActivity on the next line still
        // returns it.
        TestSupport.waitFor("the article screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        // The article travels as a Serializable extra under post_object, with its category filled
        // in as well as the id.
        InfoArticlePoJo post = (InfoArticlePoJo) article.getSerializableExtra("post_object");
        assertEquals("305", post.post_id);
        assertEquals("Science", post.post_category);
        // The progress is dismissed after the article screen starts, so this wait comes last.
        TestSupport.waitFor("progress dismissed", () -> !progress.isShowing());
    }

    private static AppInviteInvitationResult invitation(String deepLink) {
        // Packs the invitation id and deep link into an intent the way a real invitation result
        // carries them; the result always reports success.
        Intent intent = AppInviteReferral.addReferralDataToIntent("invitation-1", deepLink, new Intent());
        return new AppInviteInvitationResult() {
            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }

            @Override
            public Intent getInvitationIntent() {
                return intent;
            }
        };
    }

    @Test
    public void offlineShowsSnackbarWithWifiSettings() {
        // Set before start, because the activity checks connectivity while it is created.
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        start();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Unable to connect to internet. Please check your internet connections.", message.getText().toString());
        // The snackbar's action button leads to the Wi-Fi settings screen.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Collects TextView texts depth-first in child order; other leaf views add nothing. The guest
     * header yields its two lines in layout order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
