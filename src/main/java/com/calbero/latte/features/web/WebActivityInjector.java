/*
 * Lets code in this package hand a WebActivity its ProfileManager by writing the package-visible
 * field.
 */
package com.calbero.latte.features.web;

import com.calbero.latte.profile.ProfileManager;

public final class WebActivityInjector {

    public static void injectProfileManager(WebActivity webActivity, ProfileManager profileManager) {
        webActivity.profileManager = profileManager;
    }
}
