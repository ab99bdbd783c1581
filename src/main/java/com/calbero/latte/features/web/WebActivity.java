/*
 * Opens the article passed as the serialized "post_object" extra in a WebView, with its title and
 * link on the toolbar and menu actions for bookmarking and sharing. ProfileManager is injected
 * through the app component before any menu action uses it. Bookmarking needs a login: a logged-in
 * user bookmarks at once, while anyone else gets a LoginFragment dialog, and the LoginCallback
 * method onAuthenticated finishes the bookmark and dismisses the dialog. Back walks the WebView
 * history before closing.
 */
package com.calbero.latte.features.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.WebActivityBinding;
import com.calbero.latte.common.base.BaseActivity;
import com.calbero.latte.features.bookmark.model.BookmarkPoJo;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.login.LoginCallback;
import com.calbero.latte.login.LoginFragment;
import com.calbero.latte.profile.ProfileManager;
import com.calbero.latte.profile.c.ActionCallback;
import com.calbero.latte.helpers.analytics.Analytics;
import com.calbero.latte.helpers.share.ShareHelper;

public class WebActivity extends BaseActivity implements LoginCallback {

    WebActivityBinding binding;

    /**
     * The launching intent must carry "post_object", because setupToolbar and loadUrl dereference
     * article without a null check.
     */
    private InfoArticlePoJo article;
    private BookmarkPoJo bookmark;

    /**
     * Kept so onAuthenticated can dismiss the dialog it opened.
     */
    private LoginFragment loginDialog;

    /**
     * Package-visible so WebActivityInjector can set it.
     */
    ProfileManager profileManager;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LatteAppApplication) getApplication()).getAppComponent().injectWebActivity(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);

        article = (InfoArticlePoJo) getIntent().getSerializableExtra("post_object");


        // Must run after article is read, because the toolbar shows its title and link.
        setupToolbar();

        webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                binding.progressBar.setProgress(progress);
            }
        });
        // As in BasicWebActivity, links stay in this WebView, but no file or content access
        // settings are changed here.
        webView.setWebViewClient(new WebActivityClient());
        webView.loadUrl(this.article.post_url_link);

    }

    private void setupToolbar() {

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(this.article.post_title);
        }
        binding.toolbar.setSubtitle(this.article.post_url_link);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_bookmark:
                // A successful bookmark shows a Snackbar and logs the category. A failure gives no
                // feedback.
                if (profileManager.isLoggedIn()) {
                    bookmark = new BookmarkPoJo(article);
                    profileManager.addBookmark(bookmark, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            Snackbar.make(binding.coordinatorLayout, "Bookmarked " + article.post_title, Snackbar.LENGTH_SHORT).show();
                            Analytics.logBookmark(getScreenName(), article.post_category);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    // Without a login the dialog opens, and the bookmark is made later in
                    // onAuthenticated.
                    loginDialog = new LoginFragment();
                    loginDialog.show(getSupportFragmentManager(), String.valueOf(R.layout.fragment_login));
                }
                return true;
            case R.id.action_share:
                shareArticle();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getScreenName() {
        return "Web";
    }

    private void shareArticle() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, this.article.post_title);
        intent.putExtra(Intent.EXTRA_TEXT, article.post_url_link);
        intent.setType("text/plain");

        // Sends the article title as subject and its link as plain-text body through ShareHelper.
        ShareHelper.share(this, intent);
    }

    @Override
    public void onAuthenticated() {
        // Bookmarks the current article once login succeeds, repeating what the bookmark menu
        // action does for logged-in users.
        if (article != null) {
            bookmark = new BookmarkPoJo(article);
            profileManager.addBookmark(bookmark, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Snackbar.make(binding.coordinatorLayout, "Bookmarked " + article.post_title, Snackbar.LENGTH_SHORT).show();
                    Analytics.logBookmark(getScreenName(), article.post_category);
                }

                @Override
                public void onFailure() {

                }
            });
        }
        // The dialog is dismissed only while it is still visible.
        if (loginDialog != null && loginDialog.isVisible()) {
            loginDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // An index above 0 means an earlier page exists. Otherwise Back leaves the article screen.
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class WebActivityClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps navigation inside this WebView.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setIndeterminate(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            binding.progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

}
