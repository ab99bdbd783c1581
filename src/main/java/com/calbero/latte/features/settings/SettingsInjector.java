/*
 * Lets code in this package hand a SettingsFragment its ProfileManager by writing the
 * package-visible field directly.
 */
package com.calbero.latte.features.settings;

import com.calbero.latte.profile.ProfileManager;

public final class SettingsInjector {

    public static void injectProfileManager(SettingsFragment fragment, ProfileManager profileManager) {
        fragment.profileManager = profileManager;
    }
}
