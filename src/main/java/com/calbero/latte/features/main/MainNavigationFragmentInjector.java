package com.calbero.latte.features.main;

import com.calbero.latte.profile.ProfileManager;

/**
 * Fills MainNavigationFragment's package-private profileManager, which the bookmark receiver reads
 * on every broadcast.
 */
public final class MainNavigationFragmentInjector {
  public static void injectProfileManager(MainNavigationFragment target, ProfileManager profileManager) {
    target.profileManager = profileManager;
  }
}
