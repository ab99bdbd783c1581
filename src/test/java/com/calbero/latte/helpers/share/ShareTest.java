/*
 * Checks the share sheet that an article card opens in the main activity, with share targets
 * registered on the package manager before each test. The sheet's grid lists its own SMS & Email
 * entry first, then each installed app whose label is not its package name. Picking an app sends
 * it the title and a message ending in a short link, whose redirect carries the article's link and
 * id. SMS & Email instead starts an App Invite for a result, and Facebook gets the bare short
 * link.
 */
package com.calbero.latte.helpers.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.features.MainActivity;
import com.calbero.latte.features.infodisplay.adapter.InfoArticleAdapter;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** An article card's share sheet, with two apps that take text installed, and the stand-in URL shortener. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Set by the test before any helper runs, because nextStarted() reads this activity's shadow.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        install("com.example.mail", "Mail");
        install("com.example.hidden", "com.example.hidden"); // labels naming a package are left out
        install("com.facebook.katana", "Facebook");
    }

    /**
     * Adds a share target for plain-text ACTION_SEND made of the package name, a ShareActivity
     * class under it and a label, which the sheet shows as the app's name.
     */
    private static void install(String app, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app;
        info.activityInfo.name = app + ".ShareActivity";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    /** Opens the first card's share sheet and returns its grid of apps. */
    private RecyclerView openSheet(RecyclerView list) {
        // The Share text is searched in the first card the list has laid out; idling lets the
        // sheet dialog show before it is fetched.
        click(list.getChildAt(0), "Share");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet.findViewById(R.id.shareViewGrid);
    }

    /**
     * Clicks every matching TextView in the subtree, not just the first, so a card with two views
     * reading Share would be clicked twice.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private Intent nextStarted() {
        // peek leaves the intent queued while waiting, then get takes it off so the next call sees
        // the following launch.
        TestSupport.waitFor("a started activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sheetListsAppsAndSendsShortLinkInviteOrFacebookShare() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.info_card_list);
        // The first page of the list holds seven articles; the test waits for that count before
        // reading article 0.
        TestSupport.waitFor("page 1", () -> ((InfoArticleAdapter) list.getAdapter()).getArticleCount() == 7);
        InfoArticlePoJo article = ((InfoArticleAdapter) list.getAdapter()).getArticle(0);

        RecyclerView apps = openSheet(list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            // Each grid cell keeps its label as child 1; the order is the sheet's own entry
            // followed by the apps in registration order, without the one labelled with its
            // package name.
            labels.add(((TextView) ((ViewGroup) apps.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertEquals(List.of("Share via SMS & Email", "Mail", "Facebook"), labels);

        // an app gets the short link, which leads to the article's link (al = its id)
        apps.getChildAt(1).performClick();
        Intent sent = nextStarted();
        assertEquals("com.example.mail", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Share from Bookleaf : http://localhost:8090/s/"));
        String shortLink = text.substring("Share from Bookleaf : ".length());
        HttpURLConnection get = (HttpURLConnection) new URL(shortLink).openConnection();
        get.setInstanceFollowRedirects(false);
        // Redirects are not followed, so the 302 itself and its Location header can be read.
        assertEquals(302, get.getResponseCode());
        Uri link = Uri.parse(get.getHeaderField("Location"));
        assertEquals(article.post_url_link, link.getQueryParameter("link"));
        assertEquals(article.post_id, link.getQueryParameter("al"));
        assertEquals(article.post_title, sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The sheet closes once an app is picked, and no progress dialog is left showing after the
        // short link is made.
        TestSupport.waitFor("sheet closed", () -> !apps.isAttachedToWindow());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        // SMS & Email: the App Invite screen with the article's link
        openSheet(list).getChildAt(0).performClick();
        IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        // The invite is started for a result under a fixed request code, and its deep link equals
        // the Uri the short link redirected to, which link still holds from the Mail step.
        assertEquals(50001, invite.requestCode);
        assertEquals(link, invite.intent.getParcelableExtra("com.google.android.gms.appinvite.DEEP_LINK_URL"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(activity).getNextStartedActivity(); // the invite is in this list too

        // Facebook: its share dialog with the short link and the title
        openSheet(list).getChildAt(2).performClick();
        Intent facebook = nextStarted();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(shortLink, facebook.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(article.post_title, facebook.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
