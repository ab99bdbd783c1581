package com.calbero.latte.features.main;

import com.calbero.latte.profile.ProfileManager;

/**
 * Fills MainNavigationFragment's package-private userProfile, which the bookmark receiver reads on
 * every broadcast.
 */
public final class MainNavigationFragmentInjector {
  public static void injectUserProfile(MainNavigationFragment target, ProfileManager userProfile) {
    target.userProfile = userProfile;
  }
}
