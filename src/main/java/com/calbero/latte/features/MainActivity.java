/*
 * Drives the main screen: a navigation drawer whose items either swap a home, library or settings
 * fragment into R.id.container, open the services page in a Custom Tab, or start an App Invite.
 * The drawer header shows guest text or the signed-in user's avatar, name and email. It is
 * refreshed in onCreate, onResume, after login and after ProfileActivity returns OK. onCreate
 * injects first, then builds the header, toolbar and drawer, picks the first fragment only on a
 * fresh start, and checks for a pending invitation, whose deep link can fetch an article and open
 * WebActivity.
 */
package com.calbero.latte.features;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.MainActivityBinding;
import com.calbero.latte.binding.NavigationHeaderBinding;
import com.calbero.latte.common.base.BaseActivity;
import com.calbero.latte.features.articledata.ArticleFields;
import com.calbero.latte.features.digitallibrary.DigitalLibraryFragment;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.infodisplay.network.InfoArticleResponse;
import com.calbero.latte.features.main.MainNavigationFragment;
import com.calbero.latte.features.settings.SettingsFragment;
import com.calbero.latte.features.web.WebActivity;
import com.calbero.latte.login.LoginCallback;
import com.calbero.latte.login.LoginFragment;
import com.calbero.latte.network.ApiClient;
import com.calbero.latte.profile.ProfileActivity;
import com.calbero.latte.profile.ProfileManager;
import com.calbero.latte.profile.c.ProfileCallback;
import com.calbero.latte.profile.network.PublicProfile;
import com.calbero.latte.profile.network.UserProfile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen with a navigation drawer that switches between the home, library and settings
 * fragments.
 */

public class MainActivity extends BaseActivity implements LoginCallback {

    /**
     * Request code for the invite flow. onActivityResult handles only code 1 itself, so results
     * for this code go to the superclass.
     */
    private static final int INVITE_REQUEST_CODE = 5001;

    /**
     * Package-private and assigned from outside this class, so it is null until injected.
     */
    ProfileManager profileManager;
    ApiClient apiManager;

    private MainActivityBinding binding;
    private Toolbar toolbar;
    /**
     * Fragment most recently chosen from the drawer. selectNavigationItem keeps the previous value
     * so it can remove that fragment after a replace.
     */
    private Fragment currentFragment;
    /**
     * Set when the header click shows the dialog. After recreation it is null, and
     * dismissLoginDialog finds the dialog by its tag instead.
     */
    private LoginFragment loginDialog;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private NavigationHeaderBinding headerBinding;

    /**
     * Logs and swallows any exception from dismiss, so a failed dismissal cannot crash the login
     * callback.
     */
    private void dismissDialog(final DialogFragment dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Log.e(MainActivity.class.getName(), "fragment dismiss");
        }
    }

    /**
     * Does nothing for a failed lookup or for the home deep link. Any other link shows a
     * non-cancelable progress dialog, extracts a post id and fetches that article; both network
     * callbacks dismiss the dialog.
     */
    private void handleAppInvite(final AppInviteInvitationResult result) {

        if (!result.getStatus().isSuccess()) {
            return;

        } else {

            final String deepLink = AppInviteReferral.getDeepLink(result.getInvitationIntent());

            // Invites sent from this screen carry the deep link home, so accepting one simply
            // leaves the user here.
            if (deepLink.equals("home")) {
                return;
            } else {

                String id = deepLink;
                // Not cancelable, so the screen stays blocked until one of the Retrofit callbacks
                // dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading web...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // the post id follows "al=" in the deep link
                String[] idSplit = id.split("&");
                // Example: a link a=1&al=42 splits into a=1 and al=42, and substring(3) drops al=
                // to give 42. The last segment containing al= wins; when there is none, the whole
                // link is used as the id.
                for (String idSub : idSplit) {
                    if (idSub.contains("al=")) {
                        id = idSub.substring(3);
                    }
                }

                // Asynchronous call. On Android, Retrofit delivers these callbacks on the main
                // thread, so the dialog and startActivity are used from that thread.
                apiManager.getApi().getArticleByPostId(id).enqueue(new Callback<InfoArticleResponse>() {
                    @Override
                    public void onFailure(Call<InfoArticleResponse> call, Throwable t) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call<InfoArticleResponse> call,
                                           Response<InfoArticleResponse> response) {
                        // A null body or an empty article list leaves the user on this screen;
                        // the dialog is still dismissed below.
                        if (response.body() != null && response.body().getBody().length > 0
                                && response.body().getBody()[0] != null) {
                            // Only the first article of the response body is shown.
                            InfoArticlePoJo post = new InfoArticlePoJo(response.body().getBody()[0]);
                            Intent i = new Intent(MainActivity.this , WebActivity.class);
                            // The receiving activity must read the post under the key post_object.
                            i.putExtra("post_object", post);
                            startActivity(i);
                        }
                        progressDialog.dismiss();
                    }
                });

            }
        }
    }

    /**
     * Reuses ArticleFields as a header model: note holds the avatar URL, headline the name and
     * link the email. Glide loads the avatar straight into the image view, and
     * executePendingBindings applies the text at once instead of on the next frame.
     */
    private void updateNavHeader(UserProfile userProfile) {
        ArticleFields articleFields = new ArticleFields();
        PublicProfile publicProfile = userProfile.publicProfile;
        articleFields.note = publicProfile.avatar;
        articleFields.headline = publicProfile.name;
        articleFields.link = userProfile.privateProfile.email;
        // The application context ties this load to the app's lifecycle rather than the
        // activity's, so the load is not cancelled when the activity stops.
        DrawableTypeRequest<String> request = Glide.with(LatteAppApplication.getAppContext()).load(articleFields.note);
        request.placeholder(R.drawable.ic_profile);
        request.centerCrop();
        request.into(headerBinding.avatarImage);
        headerBinding.setHeader(articleFields);
        headerBinding.executePendingBindings();
    }

    /**
     * A logged-in user sees the cached profile immediately, and the header is drawn again when the
     * fetchUserProfile callback delivers a profile.
     */
    private void updateLoginState(boolean isLoggedIn) {
        if (!isLoggedIn) {
            showGuestHeader();
        } else {
            updateNavHeader(profileManager.getUserProfile());
            profileManager.fetchUserProfile(new ProfileCallback() {
                @Override
                public void onProfileLoaded(UserProfile userProfile) {
                    updateNavHeader(userProfile);
                }
            });
        }
    }

    /**
     * Returns false for the services and invites entries, which open something outside this
     * activity, so the drawer does not keep them selected; every other id returns true. The
     * fragment is swapped only when none is registered under the id's string tag. An id that
     * matches no case leaves currentFragment as it was.
     */
    private boolean selectNavigationItem(int id) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Captured before the switch overwrites currentFragment, so the previous fragment can be
        // removed below.
        Fragment oldFragment = currentFragment;

        switch (id) {

            case R.id.navigation_settings:
                currentFragment = new SettingsFragment();
                navigationView.setCheckedItem(R.id.navigation_settings);
                break;

            case R.id.navigation_home:
                currentFragment = new MainNavigationFragment();
                navigationView.setCheckedItem(R.id.navigation_home);
                break;
            case R.id.navigation_library:
                currentFragment = new DigitalLibraryFragment();
                navigationView.setCheckedItem(R.id.navigation_library);
                break;

            case R.id.navigation_services:
                openCustomTab(Uri.parse("https://www.portal.example/services"));
                // Unchecks the entry so the drawer selection stays on the current fragment, because
                // this entry opens a browser tab instead of a fragment.
                navigationView.getMenu().findItem(R.id.navigation_services).setChecked(false);
                return false;

            case R.id.navigation_invites:
                // The deep link home set here is the value handleAppInvite ignores when such an
                // invite is opened.
                AppInviteInvitation.IntentBuilder intent = new AppInviteInvitation.IntentBuilder("Share this awesome app !!!");
                intent.setMessage("Take a look at this cool app.");
                intent.setCallToActionText("Install");
                intent.setDeepLink(Uri.parse("home"));
                startActivityForResult(intent.build(), INVITE_REQUEST_CODE);
                navigationView.getMenu().findItem(R.id.navigation_invites).setChecked(false);
                return false;
        }

        // The tag is the menu id as a string; for example, the home item is registered under
        // String.valueOf(R.id.navigation_home).
        if (fragmentManager.findFragmentByTag(String.valueOf(id)) == null && currentFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, currentFragment, String.valueOf(id));
            fragmentTransaction.commit();

            if (oldFragment != null) {
                FragmentTransaction remove = fragmentManager.beginTransaction();
                remove.remove(oldFragment);
                remove.commit();
            }
        }

        return true;
    }

    /**
     * Builds a Custom Tabs intent with default settings and opens the URI with it.
     */
    private void openCustomTab(final Uri uri) {
        // Build the intent that will be used to call Custom Tabs
        final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(MainActivity.this, uri);
    }

    private void setupNavigationHeader() {

        // get reference to the drawerView
        navigationView = binding.navigationView;
        // Passing the NavigationView as parent with attachToRoot false gives the header its layout
        // params; addHeaderView then attaches it.
        View header = LayoutInflater.from(this)
                .inflate(R.layout.navigation_header, navigationView, false);
        // bind view to binding object
        headerBinding = NavigationHeaderBinding.bind(header);
        navigationView.addHeaderView(header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                // Guests get the login dialog, tagged with the layout id as a string, which is the
                // same tag dismissLoginDialog searches for.
                if (!profileManager.isLoggedIn()) {
                    loginDialog = new LoginFragment();
                    loginDialog.show(getSupportFragmentManager(), String.valueOf(R.layout.fragment_login));
                } else {
                    Intent profile = new Intent(MainActivity.this, ProfileActivity.class);
                    // Request code 1 is the value onActivityResult checks to refresh the header
                    // after the profile screen.
                    startActivityForResult(profile, 1);
                }
            }
        });
    }

    /**
     * Requires toolbar to be set first, since the toggle draws its icon on it; onCreate assigns
     * toolbar before calling this. syncState makes the icon match whether the drawer is currently
     * open.
     */
    private void setupDrawer() {
        drawerLayout = binding.drawerLayout;
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // Fling the app bar back into view
                AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
                CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);
                AppBarLayout.Behavior behavior =
                        (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout
                                .getLayoutParams()).getBehavior();

                // When the app bar has no behavior in its layout params, this is null and the
                // fling is skipped.
                if (behavior != null) {
                    behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, -1000, true);
                }
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * Leaves the avatar image untouched and only rebinds the header fields with the guest strings.
     */
    private void showGuestHeader() {
        ArticleFields articleFields = new ArticleFields();
        articleFields.note = null;
        articleFields.headline = getString(R.string.nav_header_beforelogin_title);
        articleFields.link = getString(R.string.nav_header_beforelogin_subtitle);
        headerBinding.setHeader(articleFields);
        headerBinding.executePendingBindings();
    }

    /**
     * A launch intent carrying a data URI opens the library. Anything else, including a null
     * intent, opens home.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            selectNavigationItem(R.id.navigation_library);
        } else {
            selectNavigationItem(R.id.navigation_home);
        }
    }

    /**
     * Dismisses the login dialog, looking it up by its tag when no reference to it is held.
     */
    private void dismissLoginDialog() {
        // Prefers the held reference. Otherwise it looks the dialog up by the tag the header click
        // used, and returns quietly if none is found.
        DialogFragment dialog = loginDialog;
        if (dialog == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            dialog =
                    (DialogFragment) fragmentManager.findFragmentByTag(String.valueOf(R.layout.fragment_login));
            if (dialog == null) {
                return;
            }
        }
        dismissDialog(dialog);
    }

    /*
     * LoginFragment Callback
     */

    @Override
    public void onAuthenticated() {
        dismissLoginDialog();
        updateLoginState(profileManager.isLoggedIn());
    }

    /*
     * BaseActivity methods
     */

    /**
     * No title for MainActivity
     */
    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Code 1 comes from the header's ProfileActivity launch. On RESULT_OK the header is
        // redrawn from the cached profile, and other codes go to the superclass.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                updateNavHeader(profileManager.getUserProfile());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Android lifecycle method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((LatteAppApplication) getApplication()).getAppComponent().injectMainActivity(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Creates headerBinding, which updateLoginState needs on the next line.
        setupNavigationHeader();
        updateLoginState(profileManager.isLoggedIn());

        //setup drawer
        toolbar = binding.toolbar;
        // toolbar was just assigned from the binding, and setupDrawer below depends on it.
        setSupportActionBar(toolbar);
        setupDrawer();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Checks the item up front; selectNavigationItem may uncheck it again for the
                // services and invites entries.
                if (!item.isChecked()) {
                    item.setChecked(true);
                }

                drawerLayout.closeDrawers();
                return selectNavigationItem(item.getItemId());
            }
        });

        // Initialize App Invite
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);

        // enableAutoManage connects and disconnects the client with this activity's lifecycle.
        // Connection failures are ignored.
        apiClientBuilder.enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
            }

        });

        apiClientBuilder.addApi(AppInvite.API);

        GoogleApiClient apiClient = apiClientBuilder.build();

        // Only a fresh start picks the first fragment; after recreation the FragmentManager
        // restores the fragments it saved.
        if (savedInstanceState == null) {
            handleLaunchIntent();
        }

        // Passing false stops the API from launching the deep link itself, so handleAppInvite
        // decides what to open.
        AppInvite.AppInviteApi.getInvitation(apiClient, this, false).setResultCallback(new ResultCallback<AppInviteInvitationResult>() {
            @Override
            public void onResult(AppInviteInvitationResult result) {
                handleAppInvite(result);
            }
        });
    }

    /**
     * Android lifecycle method.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so a login or logout made on another screen shows in the
        // header on return.
        updateLoginState(profileManager.isLoggedIn());
    }

    /**
     * Android lifecycle method.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("current_screen", 1);
        super.onSaveInstanceState(outState);
    }
}
