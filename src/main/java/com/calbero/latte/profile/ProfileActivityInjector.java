package com.calbero.latte.profile;

public final class ProfileActivityInjector {

    public static void injectProfileManager(ProfileActivity activity, ProfileManager profileManager) {
        activity.profileManager = profileManager;
    }
}
