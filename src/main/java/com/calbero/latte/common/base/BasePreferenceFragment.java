/*
 * Preference-screen base that reports getScreenName() through TrackedFragment.trackScreen on first
 * creation; a non-null savedInstanceState marks a restore, so no second screen view is sent.
 */
package com.calbero.latte.common.base;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements ScreenNameProvider {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TrackedFragment.trackScreen(getActivity(), getScreenName());
        }
    }
}
