package com.calbero.latte.common.base;

import android.os.Bundle;

import androidx.preference.g_2;

public abstract class BasePreferenceFragment extends g_2 implements ScreenNameProvider {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like BaseFragment, this tracks only on first creation, not on restore.
        if (savedInstanceState == null) {
            TrackedFragment.trackScreen(getActivity(), getScreenName());
        }
    }
}
