package com.calbero.latte.profile.c;

/**
 * Result of a profile action such as saving the profile, adding a bookmark or logging out.
 */
public interface ActionCallback {

    void onSuccess();

    void onFailure();
}
