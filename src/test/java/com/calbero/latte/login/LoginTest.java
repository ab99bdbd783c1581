/*
 * Covers the front page and its login choices. The page shows its login fragment only while the
 * profile requires a login, and every way in (email register, email login, skip, Facebook, Google)
 * ends by starting the intro for a result. Helpers share the front field: openEmailDialog creates
 * the page on first use and opens a dialog fragment by tag, assertIntroStarted waits for and
 * consumes the intro launch, and assertSignInFails feeds a failed answer to a sign-in screen. The
 * Google test follows the intro's result back to the front page and on to the main activity,
 * checking the drawer header.
 */
package com.calbero.latte.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import androidx.fragment.app.Fragment;

import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.features.MainActivity;
import com.calbero.latte.features.intro.MainIntroActivity;
import com.calbero.latte.profile.ProfileManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The front page, its login choices and the intro that follows a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set either by a test or lazily by openEmailDialog; every launch check reads this activity's
     * shadow.
     */
    private FrontPageActivity front;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void frontPageAsksForLoginOnlyWhileRequired() {
        front = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        // The login fragment is found under the login layout's resource id as a string tag, and
        // while a login is required nothing is started.
        assertTrue(front.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.layout.fragment_login)) instanceof LoginFragment);
        assertTrue(front.findViewById(R.id.buttonGoogleSignIn).isShown());
        assertNull(shadowOf(front).getNextStartedActivity());

        // After a skip, the front page starts the main activity at once and finishes.
        new ProfileManager().skipLogin();
        front = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        assertTrue(front.isFinishing());
    }

    @Test
    public void emailRegisterAfterAnInvalidEmailAndAMismatchedPassword() {
        View dialog = openEmailDialog(R.id.buttonSimpleRegister, "REGISTER");
        type(dialog, R.id.ProfileEmail, "ann.lee");
        type(dialog, R.id.ProfileName, "Ann Lee");
        type(dialog, R.id.ProfileNumber, "555 0101");
        type(dialog, R.id.Password, "secret1");
        type(dialog, R.id.RepeatPassword, "secret2");
        // One click reports both errors: the email has no @ part and the repeat differs. After
        // idling, the dialog is still attached, so nothing was sent.
        dialog.findViewById(R.id.buttonRegister).performClick();
        assertEquals("Enter a valid email address", error(dialog, R.id.EmailLayout));
        assertEquals("Passwords do not match", error(dialog, R.id.RepeatPasswordLayout));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not submitted", dialog.isAttachedToWindow());

        // Fixing only the email still leaves the password mismatch, so the second click is blocked
        // too.
        type(dialog, R.id.ProfileEmail, "Ann.Lee@mail.com");
        dialog.findViewById(R.id.buttonRegister).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not submitted", dialog.isAttachedToWindow());

        type(dialog, R.id.RepeatPassword, "secret1");
        // With every field valid the register goes through and the intro starts. The profile then
        // holds the key derived from the email (lowercased, dots as commas) and the phone typed
        // into the form.
        dialog.findViewById(R.id.buttonRegister).performClick();
        assertIntroStarted();
        ProfileManager profile = new ProfileManager();
        assertTrue(profile.isLoggedIn());
        assertEquals("ann,lee@mail,com", profile.getUserEmail());
        assertEquals("555 0101", profile.getUserProfile().privateProfile.phone);
    }

    @Test
    public void emailLoginAfterATooShortPasswordAndAWrongOne() {
        // Creates the account that the later login uses, then signs out so no user is current when
        // the dialog opens.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@mail.com", "secret1");
        FirebaseAuth.getInstance().signOut();
        View dialog = openEmailDialog(R.id.buttonLogin, "LOGIN");
        type(dialog, R.id.LoginEmail, "ann@mail.com");
        // Five characters fall one short of the six-character minimum, so the validator sets the
        // error and the dialog stays open.
        type(dialog, R.id.LoginPassword, "abcde");
        dialog.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Password must be at least 6 characters", error(dialog, R.id.LoginPasswordLayout));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not submitted", dialog.isAttachedToWindow());

        // Six characters pass the validator, but Firebase refuses the wrong password.
        type(dialog, R.id.LoginPassword, "abcdef");
        dialog.findViewById(R.id.buttonLogin).performClick();
        // A refused password closes the dialog, yet no intro starts and neither the profile nor
        // Firebase holds a user; the progress shown during the attempt is hidden.
        TestSupport.waitFor("the dialog to close", () -> !dialog.isAttachedToWindow());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(front).peekNextStartedActivityForResult());
        assertFalse(new ProfileManager().isLoggedIn());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse("progress hidden", ShadowDialog.getLatestDialog().isShowing());

        // A new dialog is opened because the refused attempt closed the first one.
        View again = openEmailDialog(R.id.buttonLogin, "LOGIN");
        type(again, R.id.LoginEmail, "ann@mail.com");
        type(again, R.id.LoginPassword, "secret1");
        again.findViewById(R.id.buttonLogin).performClick();
        assertIntroStarted();
        assertTrue(new ProfileManager().isLoggedIn());
    }

    @Test
    public void skipInTheEmailDialogGoesOnWithoutLogin() {
        View dialog = openEmailDialog(R.id.buttonLogin, "LOGIN");
        // Skip sets login as no longer required without logging in, and still goes on to the
        // intro.
        dialog.findViewById(R.id.buttonSkipPassword).performClick();
        assertIntroStarted();
        ProfileManager profile = new ProfileManager();
        assertFalse(profile.isLoginRequired());
        assertFalse(profile.isLoggedIn());
    }

    @Test
    public void facebookLoginAfterACancelledOne() {
        front = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        // The Facebook button starts the Facebook app's login screen for a result; a cancelled
        // answer with no data must fail cleanly.
        front.findViewById(R.id.buttonFacebookSignIn).performClick();
        ShadowActivity.IntentForResult screen = shadowOf(front).getNextStartedActivityForResult();
        assertEquals("com.facebook.katana", screen.intent.getComponent().getPackageName());
        assertSignInFails(screen, Activity.RESULT_CANCELED, null);

        // an account that gives no email fails the same way
        front.findViewById(R.id.buttonFacebookSignIn).performClick();
        screen = shadowOf(front).getNextStartedActivityForResult();
        // RESULT_OK for an account that gives no email is handled like a cancel.
        assertSignInFails(screen, Activity.RESULT_OK, LoginManager.resultIntent("1018", "Al Day", null));

        front.findViewById(R.id.buttonFacebookSignIn).performClick();
        screen = shadowOf(front).getNextStartedActivityForResult();
        shadowOf(front).receiveResult(screen.intent, Activity.RESULT_OK,
                LoginManager.resultIntent("1017", "Bo Chen", "bo@mail.com"));
        assertIntroStarted();
        ProfileManager profile = new ProfileManager();
        // The public profile takes the account's name, and its avatar URL is built from the
        // account id.
        assertEquals("Bo Chen", profile.getUserProfile().publicProfile.name);
        assertEquals("https://graph.facebook.com/1017/picture?type=large", profile.getUserProfile().publicProfile.avatar);
    }

    @Test
    public void googleLoginAfterACancelledOneThenTheIntroLeadsToMainActivityWithTheProfile() {
        front = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        front.findViewById(R.id.buttonGoogleSignIn).performClick();
        ShadowActivity.IntentForResult screen = shadowOf(front).getNextStartedActivityForResult();
        // The Google cancel is checked the same way before a successful sign-in.
        assertSignInFails(screen, Activity.RESULT_CANCELED, null);

        front.findViewById(R.id.buttonGoogleSignIn).performClick();
        screen = shadowOf(front).getNextStartedActivityForResult();
        shadowOf(front).receiveResult(screen.intent, Activity.RESULT_OK, GoogleSignIn.resultIntent("cy@mail.com", "Cy Diaz"));
        Intent introIntent = assertIntroStarted();
        // Once signed in, the login fragment is removed from the front page.
        assertNull(front.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.layout.fragment_login)));

        // the intro keeps its slides when the system recreates it, e.g. on rotation
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class, introIntent).setup().recreate().get();
        Fragment first = intro.getSupportFragmentManager().getFragments().get(0);
        TextView title = (TextView) ((ViewGroup) first.requireView()).getChildAt(1);
        assertEquals(intro.getString(R.string.intro_1_title), title.getText().toString());
        // Skip finishes the intro with RESULT_OK; handing that result to the front page, which
        // started the intro for it, makes the front page start the main activity and finish.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        shadowOf(front).receiveResult(introIntent, Activity.RESULT_OK, shadowOf(intro).getResultIntent());
        Intent mainIntent = shadowOf(front).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(front.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The drawer header shows the profile's name as child 1 and its email as child 2.
        ViewGroup header = (ViewGroup) ((NavigationView) main.findViewById(R.id.navigation)).getHeaderView(0);
        assertEquals("Cy Diaz", ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals("cy@mail.com", ((TextView) header.getChildAt(2)).getText().toString());
    }

    /**
     * Clicks a front-page button and returns the opened dialog's decor view, so fields in the
     * dialog window can be found by id; idling first lets the dialog fragment be added before its
     * tag is looked up.
     */
    private View openEmailDialog(int button, String tag) {
        if (front == null) {
            front = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        }
        front.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) front.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .getWindow().getDecorView();
    }

    /**
     * Waits with peek so the intent stays queued, then consumes it and checks it targets
     * MainIntroActivity with its request code; the intent is returned so a test can start the
     * intro itself.
     */
    private Intent assertIntroStarted() {
        TestSupport.waitFor("the intro", () -> shadowOf(front).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult intro = shadowOf(front).getNextStartedActivityForResult();
        assertEquals(MainIntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals(MainIntroActivity.REQUEST_CODE, intro.requestCode);
        return intro.intent;
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The sign-in screen's answer fails the login: no intro starts and the progress is hidden. */
    private void assertSignInFails(ShadowActivity.IntentForResult screen, int resultCode, Intent answer) {
        // Idling lets the front page finish handling the answer before the checks; the latest
        // dialog is taken to be the progress dialog shown during sign-in.
        shadowOf(front).receiveResult(screen.intent, resultCode, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(front).peekNextStartedActivityForResult());
        assertFalse("progress hidden", ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * String.valueOf turns a missing error into the text null, so a field without an error fails
     * the comparison instead of throwing.
     */
    private static String error(View root, int layoutId) {
        return String.valueOf(((TextInputLayout) root.findViewById(layoutId)).getError());
    }
}
