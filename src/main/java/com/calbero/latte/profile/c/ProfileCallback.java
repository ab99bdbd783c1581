package com.calbero.latte.profile.c;

import com.calbero.latte.profile.network.UserProfile;

public interface ProfileCallback {

    void onProfileLoaded(UserProfile userProfile);
}
