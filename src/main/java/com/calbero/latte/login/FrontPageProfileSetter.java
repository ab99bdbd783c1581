/*
 * Assigns a ProfileManager to the package-private profile field of a FrontPageActivity from
 * outside the activity.
 */
package com.calbero.latte.login;

import com.calbero.latte.profile.ProfileManager;

/**
 * binder for profile manager
 */
public final class FrontPageProfileSetter {
    public static void setProfile(FrontPageActivity activity, ProfileManager profile){
        activity.profile = profile;
    }
}
