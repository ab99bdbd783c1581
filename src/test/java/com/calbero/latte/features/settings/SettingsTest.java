/*
 * Drives the settings screen of a guest session through Robolectric: setUp opens the main activity
 * without a login, picks Settings from the drawer and keeps the fragment that lands in the
 * container. The tests then find list rows by their visible text and click them. Each launched
 * intent is read off the main activity's shadow in the order the clicks happened. One test checks
 * the about rows and the licences screen; the other walks a guest through the login dialog, a
 * Google sign-in and a logout.
 */
package com.calbero.latte.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.features.MainActivity;
import com.calbero.latte.features.intro.MainIntroActivity;
import com.calbero.latte.login.FrontPageActivity;
import com.calbero.latte.login.LoginFragment;
import com.calbero.latte.profile.ProfileManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Drawer > Settings: login/logout, tutorial, terms, policy, licences and the version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SettingsTest {

    /**
     * Kept from setUp; every started intent is read from this activity's shadow.
     */
    private MainActivity main;
    /**
     * The fragment whose list row() searches; it is whatever sits in the container once the drawer
     * action has been run.
     */
    private SettingsFragment settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Marks the profile as having skipped login, so the main activity opens for a guest and
        // the settings list offers Login rather than Logout.
        new ProfileManager().skipLogin();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.navigation_settings, 0);
        // The drawer action commits its fragment change through the main looper; idling runs it so
        // findFragmentById finds the settings fragment.
        shadowOf(Looper.getMainLooper()).idle();
        settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aboutEntriesOpenTheirScreensAndShowTheVersion() {
        assertTrue(hasText(row("Version"), "Version 1.0.1.190"));
        row("Show the tutorial").performClick();
        // started() consumes intents one at a time, so each check reads the launch caused by the
        // click just before it; a click that started nothing would shift every later check.
        assertEquals(MainIntroActivity.class.getName(), started().getComponent().getClassName());
        row("Terms and conditions").performClick();
        assertEquals("https://www.reading-app.example/terms-and-conditions", started().getDataString());
        row("Privacy policy").performClick();
        assertEquals("https://www.reading-app.example/privacy-policy", started().getDataString());

        row("Open source licenses").performClick();
        // The licences intent is passed to a fresh activity to check that the screen it opens
        // lists Glide among the notices.
        Intent licences = started();
        OpenSourceActivity screen = Robolectric.buildActivity(OpenSourceActivity.class, licences).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.txtOpenSource)).getText().toString().contains("Glide"));
    }

    @Test
    public void loginThenLogoutBackToTheFrontPage() {
        // Skipping the login here only closes the email dialog: a guest, still offered Login.
        LoginFragment login = login();
        // Opens the email dialog from inside the login fragment; idling lets the dialog fragment
        // tagged LOGIN be added before it is looked up.
        login.getView().findViewById(R.id.buttonLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LOGIN")).getDialog()
                .findViewById(R.id.buttonSkipPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("LOGIN"));
        assertTrue(login.isAdded());
        assertNotNull(row("Login"));

        login.getView().findViewById(R.id.buttonGoogleSignIn).performClick();
        // The Google button starts a sign-in screen for a result; answering it with RESULT_OK and
        // an account logs the user in, after which the row's text changes to Logout once the list
        // rebinds.
        ShadowActivity.IntentForResult screen = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_OK, GoogleSignIn.resultIntent("dee@mail.com", "Dee"));
        TestSupport.waitFor("Logout", () -> row("Logout") != null);
        assertTrue(new ProfileManager().isLoggedIn());

        row("Logout").performClick();
        // Logout leaves for the front page, finishes the main activity and sets the profile to
        // require a login again.
        assertEquals(FrontPageActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(new ProfileManager().isLoginRequired());
    }

    /**
     * Clicks the Login row and returns the login fragment the settings screen shows under the tag
     * dialog, after the looper has run that transaction.
     */
    private LoginFragment login() {
        row("Login").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (LoginFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Takes the next started intent off the queue, so two calls return two different launches.
     */
    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** The settings list row showing this text, or null. */
    private View row(String text) {
        // A RecyclerView has children only for the rows it has laid out, so only those are
        // searched; the tall screen set in @Config keeps every settings row on screen so none is
        // missed.
        RecyclerView list = settings.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text; a
     * partial match does not count, so the Version row must be matched by its full text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
