/*
 * Shows the page named by the "url" intent extra in a WebView, under a toolbar and a progress bar.
 * JavaScript and DOM storage are on, while file and content access are off. Every navigation stays
 * inside the WebView, and Back walks its history before closing the activity.
 */
package com.calbero.latte.features.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.calbero.latte.R;
import com.calbero.latte.common.base.BaseActivity;

public class BasicWebActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web);
        // ScanIntro fills this extra with a scanned barcode's raw value.
        String url = getIntent().getStringExtra("url");
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        toolbar = findViewById(R.id.toolbar);

        setupToolbar();

        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Progress arrives as 0 to 100 and drives the bar, while BasicWebClient shows the
                // bar on page start and hides it on page finish.
                progressBar.setProgress(progress);
            }
        });
        webView.setWebViewClient(new BasicWebClient());
        webView.loadUrl(url);

    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("CovCT");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);


    }

    @Override
    public String getScreenName() {
        return "Web";
    }

    @Override
    public void onBackPressed() {
        // An index above 0 means an earlier page exists in this WebView. On the first page, Back
        // closes the activity.
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class BasicWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            // Turned off so the bar shows the numeric progress fed by onProgressChanged.
            progressBar.setIndeterminate(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
