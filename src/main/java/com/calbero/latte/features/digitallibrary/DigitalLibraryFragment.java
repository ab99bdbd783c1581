/*
 * Shows the digital library site from R.string.library_url in a WebView, with a progress bar and a
 * menu for back and refresh. Page starts and finishes show and hide the bar, while the Chrome
 * client feeds it the load percentage. Links containing .epub, .odm or .acsm open in a Custom Tab,
 * and every other link loads in the same WebView. The back key and the back menu item step back
 * through WebView history when there is any.
 */
package com.calbero.latte.features.digitallibrary;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.calbero.latte.R;
import com.calbero.latte.binding.FragmentDigitalLibraryBinding;
import com.calbero.latte.common.base.TrackedFragment;
import com.calbero.latte.helpers.analytics.Analytics;

import java.util.Locale;

public class DigitalLibraryFragment extends TrackedFragment {

    /**
     * Set in onCreateView; the web clients read its progressBar on every page event.
     */
    private FragmentDigitalLibraryBinding binding;
    private WebView webView;

    @Override
    public String getScreenName() {
        return "Digital_Library";
    }

    private class LibraryWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            binding.progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binding.progressBar.setVisibility(View.VISIBLE);
            // Determinate mode lets the percentages set by the Chrome client's onProgressChanged
            // show as a filling bar.
            binding.progressBar.setIndeterminate(false);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returns true on every branch, so the WebView never loads a link on its own; the test
         * uses contains on the lower-cased URL, so a URL such as /books/Title.EPUB?id=7 also
         * matches.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // e-book files are opened in a custom tab instead of the internal webview
            if (url.toLowerCase(Locale.US).contains(".epub") || url.toLowerCase(Locale.US).contains(".odm")) {
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
                // For .epub and .odm the WebView stops loading if it has history; .acsm is handed
                // off without that step.
                if (view.canGoBack()) {
                    view.stopLoading();
                }
                return true;
            } else if (url.toLowerCase(Locale.US).contains(".acsm")) {
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
                return true;
            } else {
                // Other links load in place, so they enter this WebView's history and the back
                // handling can return to them.
                view.loadUrl(url);
                return true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_digital_library, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDigitalLibraryBinding.inflate(inflater, container, false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle("Digital Library");
        }

        webView = binding.webView;
        // JavaScript is turned on for the library site; wide viewport with overview mode fits
        // pages to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                binding.progressBar.setProgress(progress);
            }
        });
        // Both clients are set before loadUrl, so the first page already drives the progress bar
        // and link routing.
        webView.setWebViewClient(new LibraryWebViewClient());
        webView.loadUrl(getString(R.string.library_url));

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Check if the key event was the Back button and if there's history; one press
                // goes back once, on its key down
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                // If it wasn't the Back key or there's no web page history, bubble up to the default
                // system behavior (probably exit the activity)
                return false;
            }
        });
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_back:
                if (webView.canGoBack()) {
                    Analytics.logBack(getScreenName(), "top");
                    webView.goBack();
                }
                // Returns false even after going back, so the item is not reported as consumed;
                // the analytics event is only logged when there was history.
                return false;
            case R.id.action_refresh:
                webView.reload();
                Analytics.logRefresh(getScreenName(), "top");
                return true;
            default:
                return false;
        }
    }
}
