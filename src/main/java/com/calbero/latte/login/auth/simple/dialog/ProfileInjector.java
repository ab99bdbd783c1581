package com.calbero.latte.login.auth.simple.dialog;

import com.calbero.latte.profile.ProfileManager;

/**
 * binder for profile manager
 */
public final class ProfileInjector {

    public static void injectProfileManager(AuthDialogFragment fragment, ProfileManager profileManager) {
        fragment.profileManager = profileManager;
    }
}
