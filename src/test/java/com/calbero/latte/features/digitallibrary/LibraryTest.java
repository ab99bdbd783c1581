/*
 * Opens the digital library from the navigation drawer and checks three things through
 * Robolectric's ShadowWebView. Back and refresh in the menu and the Back key must act on the
 * WebView's history. Links within the site must load in place through its WebViewClient. E-book
 * links must go to a custom tab instead. The shadow keeps no history of its own, so each page the
 * test treats as loaded is pushed onto it before back is tried.
 */
package com.calbero.latte.features.digitallibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.features.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Digital library: the library site in a WebView, back and refresh, e-books in a custom tab. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void libraryPageBackRefreshAndEbooks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.navigation);
        drawer.getMenu().performIdentifierAction(R.id.navigation_library, 0);
        ShadowLooper.idleMainLooper();
        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals(activity.getString(R.string.library_url), page.getLastLoadedUrl());
        assertEquals("Digital Library", activity.getSupportActionBar().getTitle());
        page.pushEntryToHistory(page.getLastLoadedUrl()); // as the web engine does for a loaded page
        // With only the library's page in history, back does not call goBack.
        shadowOf(activity).clickMenuItem(R.id.action_back);
        assertEquals(0, page.getGoBackInvocations());

        // A link inside the site loads in place; back returns to the library's page.
        WebViewClient client = page.getWebViewClient();
        String catalogue = "https://www.reading-app.example/library/catalogue";
        // True means the client took the URL itself, and the next check shows it loaded it in the
        // same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, catalogue));
        assertEquals(catalogue, page.getLastLoadedUrl());
        page.pushEntryToHistory(catalogue);
        // Refresh reloads the current page once.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_refresh));
        assertEquals(1, page.getReloadInvocations());
        // With a second entry, back now calls goBack.
        shadowOf(activity).clickMenuItem(R.id.action_back);
        assertEquals(1, page.getGoBackInvocations());
        // one press of the Back key (down, then up) goes back one page; the WebView's engine,
        // which hands keys to its listener, is absent here, so they are handed over as it would
        page.pushEntryToHistory(catalogue);
        page.pushEntryToHistory(catalogue + "/art");
        // The key listener is read from View's private fields mListenerInfo and mOnKeyListener,
        // since View has no getter for it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // Down and up together make one goBack, taking the count from 1 to 2.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertEquals(2, page.getGoBackInvocations());

        // E-book files open in a custom tab.
        shadowOf(activity).clearNextStartedActivities();
        // The links cover an upper-case .EPUB as well as .odm and .acsm, so the extension match is
        // checked across case and type.
        for (String book : new String[] {"https://books.example/a/Book.EPUB", "https://books.example/b.odm", "https://books.example/c.acsm"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, book)); // not loaded in the WebView too
            Intent tab = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals(book, tab.getDataString());
            // The session extra is what marks the intent as a custom tab rather than a plain
            // browser view.
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        }
    }
}
