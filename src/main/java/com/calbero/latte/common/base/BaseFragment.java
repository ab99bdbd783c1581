/*
 * Dialog-fragment base that reports its getScreenName() through TrackedFragment.trackScreen on
 * first creation only, and skips it when restored from saved state.
 */
package com.calbero.latte.common.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public abstract class BaseFragment extends DialogFragment implements ScreenNameProvider {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TrackedFragment.trackScreen(getActivity(), getScreenName());
        }
    }
}
