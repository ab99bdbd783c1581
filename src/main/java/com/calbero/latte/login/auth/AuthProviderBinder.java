/*
 * Assigns the ProfileManager an AuthProvider uses to save profiles, from outside that class.
 */
package com.calbero.latte.login.auth;

import com.calbero.latte.profile.ProfileManager;

/**
 * binder for profile manager
 */
public final class AuthProviderBinder {
    public static void bindProfile(AuthProvider provider, ProfileManager profile){
        provider.profile = profile;
    }
}
