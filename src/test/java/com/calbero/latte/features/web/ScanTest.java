/*
 * Follows the scan flow from the bottom navigation to the web screen: the scan tab starts a step
 * intro whose four slides are paged with Next until Done runs the scanner. A code set on the
 * scanner beforehand becomes the URL that the intent carries into the web activity. That activity
 * is then checked for in-place link loading and for its back handling. The same intro intent is
 * reused for the case where no code is read.
 */
package com.calbero.latte.features.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.features.MainActivity;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Scan: the step slides, then the scanner; a code opens the basic web screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void stepsThenScanOpensTheCodesPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottomNavigation)).getViewAtPosition(2).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanIntro.class.getName(), scan.getComponent().getClassName());

        ScanIntro intro = Robolectric.buildActivity(ScanIntro.class, scan).setup().get();
        assertEquals(4, intro.getSlides().size());
        for (int step = 1; step <= 4; step++) {
            // Idling before each check lets the pager settle on the page that the previous Next
            // click moved to.
            ShadowLooper.idleMainLooper();
            TextView title = intro.getSlides().get(step - 1).getView().findViewById(com.github.paolorotolo.appintro.R.id.title);
            // Titles are looked up by resource name, so step 1 expects the string step1_title and
            // step 4 expects step4_title.
            assertEquals(intro.getString(intro.getResources().getIdentifier("step" + step + "_title", "string", intro.getPackageName())), title.getText().toString());
            assertEquals(step - 1, intro.getPager().getCurrentItem());
            // Next is pressed only on the first three slides; on the fourth, the Done button is
            // checked instead.
            if (step < 4) intro.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
        }
        View done = intro.findViewById(com.github.paolorotolo.appintro.R.id.done);
        assertEquals(View.VISIBLE, done.getVisibility());
        // Sets the code the next scan reports; Done then runs the scan, and the code reaches the
        // web screen as the URL it loads.
        MaterialBarcodeScanner.setNextScan("https://books.example/scan/42");
        done.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(intro).getNextStartedActivity();
        assertEquals(BasicWebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        BasicWebActivity web = Robolectric.buildActivity(BasicWebActivity.class, opened).setup().get();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webView));
        assertEquals("https://books.example/scan/42", page.getLastLoadedUrl());
        // Links load in place; back steps through them before closing the screen.
        page.pushEntryToHistory("https://books.example/scan/42"); // as the web engine does for a loaded page
        // A true return means the web view client handles the link itself by loading it into the
        // same view, which the last loaded URL confirms.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.findViewById(R.id.webView), "https://books.example/scan/43"));
        assertEquals("https://books.example/scan/43", page.getLastLoadedUrl());
        page.pushEntryToHistory("https://books.example/scan/43");
        // With two history entries, the first back press goes back a page and keeps the activity;
        // the second finishes it.
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // No code read: the scanner reports an error and nothing opens.
        ScanIntro again = Robolectric.buildActivity(ScanIntro.class, scan).setup().get();
        // Skip runs the scan with no code set, so the scanner reports an error, nothing starts and
        // the intro finishes.
        again.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Scan error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }
}
