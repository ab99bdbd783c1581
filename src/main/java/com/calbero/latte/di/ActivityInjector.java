/*
 * Declares the injection entry points for screens and the auth provider. Each method takes an
 * object already created elsewhere, fills its dependencies in place and returns nothing.
 * DaggerActivityInjector implements all twelve methods by forwarding each one to a private
 * injectMembers overload.
 */
package com.calbero.latte.di;

import com.calbero.latte.features.MainActivity;
import com.calbero.latte.features.beacon.BeaconFragment;
import com.calbero.latte.features.bookmark.BookmarkFragment;
import com.calbero.latte.features.main.HomeFragment;
import com.calbero.latte.features.main.MainNavigationFragment;
import com.calbero.latte.features.search.SearchActivity;
import com.calbero.latte.features.settings.SettingsFragment;
import com.calbero.latte.features.web.WebActivity;
import com.calbero.latte.login.FrontPageActivity;
import com.calbero.latte.login.auth.AuthProvider;
import com.calbero.latte.login.auth.simple.dialog.AuthDialogFragment;
import com.calbero.latte.profile.ProfileActivity;

public interface ActivityInjector {

    /**
     * The implementation sets both the ProfileManager and the ApiClient on this activity.
     */
    void injectMainActivity(MainActivity activity);

    void injectBeaconFragment(BeaconFragment fragment);

    void injectBookmark(BookmarkFragment fragment);

    void injectHomeFragment(HomeFragment fragment);

    void injectMainNavigationFragment(MainNavigationFragment fragment);

    void injectSearchActivity(SearchActivity activity);

    void injectSettingsFragment(SettingsFragment fragment);

    void injectWebActivity(WebActivity activity);

    void injectFrontPageActivity(FrontPageActivity activity);

    /**
     * The implementation gives the AuthProvider only the ProfileManager, through
     * AuthProviderBinder.
     */
    void injectAuth(AuthProvider auth);

    void injectAuthDialogFragment(AuthDialogFragment fragment);

    void injectProfileActivity(ProfileActivity activity);
}
