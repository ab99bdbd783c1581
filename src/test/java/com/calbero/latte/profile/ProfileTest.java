/*
 * Robolectric tests for the profile screen and for ProfileManager's rules on login state, the user
 * key and saved data. Each test starts from TestSupport.setUp(), logs a user in with
 * TestSupport.logIn where it needs one, and drives the activities through their views and menu
 * items. It then checks what a newly built ProfileManager reads back, so values must outlive the
 * instance that wrote them. Saves finish later, so each test blocks with TestSupport.waitFor, on
 * the activity finishing or on a callback flag, before it asserts.
 */
package com.calbero.latte.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.features.MainActivity;
import com.calbero.latte.login.auth.AuthProfile;
import com.calbero.latte.profile.c.ActionCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The profile screen and the ProfileManager rules behind login state and the user's key. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void profileShowsTheCachedProfileAndSavesEditsForMainActivity() {
        TestSupport.logIn("Ann Lee", "Ann.Lee@mail.com", "555 0101");
        // setup() takes MainActivity through create, start and resume, so the navigation header is
        // laid out and can take the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup header = (ViewGroup) ((NavigationView) main.findViewById(R.id.navigation)).getHeaderView(0);
        // The header click must start ProfileActivity for a result; the recorded Intent is then
        // used to build ProfileActivity as MainActivity launched it.
        header.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), started.intent.getComponent().getClassName());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, started.intent).setup().get();
        assertEquals("Ann Lee", input(profile, R.id.ProfileNameLayout).getText().toString());
        assertEquals("Ann.Lee@mail.com", input(profile, R.id.ProfileEmailLayout).getText().toString());
        assertEquals("555 0101", input(profile, R.id.NumberLayout).getText().toString());

        // The leading and trailing spaces check that the saved name is trimmed: the header later
        // shows "Ann Lee-Smith" without them.
        input(profile, R.id.ProfileNameLayout).setText(" Ann Lee-Smith ");
        input(profile, R.id.NumberLayout).setText("555 0202");
        // The menu item with id Menu.FIRST is the save action; the activity finishes only once the
        // save is done, hence the wait before the result code is read.
        shadowOf(profile).clickMenuItem(Menu.FIRST);
        TestSupport.waitFor("the save", profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("555 0202", new ProfileManager().getUserProfile().privateProfile.phone);

        // Robolectric does not pass the result back by itself, so it is handed to MainActivity
        // here, which must then refresh the header child at index 1 with the saved name.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("Ann Lee-Smith", ((TextView) header.getChildAt(1)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws
    public void photoChangeCropsThePickedImageIntoTheAvatar() throws Exception {
        TestSupport.logIn("Bo", "bo@mail.com", "555 0101");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.buttonChangePhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 60 by 40 image: the crop keeps the shorter side as a square, so the avatar and the
            // stored file are expected to be 40 by 40.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick comes back as a file Uri, the same form in which the stored avatar is later
        // compared.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop dialog must be showing once the result arrives, and buttonCrop must close it
        // and set the avatar.
        Dialog crop = ShadowDialog.getLatestDialog();
        assertTrue(crop.isShowing());
        crop.findViewById(R.id.buttonCrop).performClick();
        assertFalse(crop.isShowing());

        Bitmap avatar = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.headerImageView)).getDrawable()).getBitmap();
        assertEquals(Arrays.asList(40, 40), Arrays.asList(avatar.getWidth(), avatar.getHeight()));
        // The cropped image is also written to profile.png in the files dir; its Uri string
        // reaches publicProfile.avatar only after the menu save.
        File stored = new File(profile.getFilesDir(), "profile.png");
        assertEquals(40, BitmapFactory.decodeFile(stored.getPath()).getWidth());
        shadowOf(profile).clickMenuItem(Menu.FIRST);
        TestSupport.waitFor("the save", profile::isFinishing);
        assertEquals(Uri.fromFile(stored).toString(), new ProfileManager().getUserProfile().publicProfile.avatar);
    }

    @Test
    public void loginStateAndUserKeyRulesHoldAcrossManagers() {
        // In a fresh state login is required; skipLogin removes that requirement without logging
        // in, and the user email is then the empty string.
        assertTrue(new ProfileManager().isLoginRequired());
        new ProfileManager().skipLogin();
        assertFalse(new ProfileManager().isLoginRequired());
        assertFalse(new ProfileManager().isLoggedIn());
        assertEquals("", new ProfileManager().getUserEmail());

        // Suggestions saved before login must survive the logout at the end of this test.
        new ProfileManager().saveSuggestions(Arrays.asList("tea", "art", "beacons"));
        TestSupport.logIn("Ann", "Ann.Lee#1@Mail.com", "555 0101");
        ProfileManager manager = new ProfileManager();
        assertTrue(manager.isLoggedIn());
        assertFalse(manager.isLoginRequired());
        assertEquals("ann,lee_1@mail,com", manager.getUserEmail());

        // Once logged in, a changed email is saved under the same key.
        AuthProfile changed = new AuthProfile();
        changed.email = "new@mail.com";
        // A one-element array lets the anonymous callback set a flag that the test then polls.
        boolean[] done = new boolean[1];
        // Only the email is set, yet the name "Ann" survives the save, so the saved profile must
        // be merged into the stored one rather than replacing it.
        manager.saveProfile(changed, callback(done));
        TestSupport.waitFor("the profile", () -> done[0]);
        assertEquals("ann,lee_1@mail,com", new ProfileManager().getUserEmail());
        assertEquals("Ann", new ProfileManager().getUserProfile().publicProfile.name);
        assertEquals("new@mail.com", new ProfileManager().getUserProfile().privateProfile.email);

        // The checks that follow expect logout's effect on login state without waiting for this
        // callback.
        manager.logout(null, callback(done));
        manager = new ProfileManager();
        assertTrue(manager.isLoginRequired());
        assertFalse(manager.isLoggedIn());
        assertEquals("", manager.getUserEmail());
        // After logout getUserProfile still returns a profile object, with its name cleared to
        // null.
        assertNull(manager.getUserProfile().publicProfile.name);
        assertEquals(Arrays.asList("tea", "art", "beacons"), manager.loadSuggestions());
    }

    private static ActionCallback callback(boolean[] done) {
        return new ActionCallback() {
            @Override public void onSuccess() {
                done[0] = true;
            }

            // A failure leaves the flag false, so the test's wait never sees it set.
            @Override public void onFailure() {
            }
        };
    }

    private static TextView input(Activity activity, int layoutId) {
        // The ids name the TextInputLayouts, so the text is read through each layout's EditText.
        return ((TextInputLayout) activity.findViewById(layoutId)).getEditText();
    }
}
