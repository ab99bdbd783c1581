package com.calbero.latte.common.base;

import android.os.Bundle;

public abstract class BaseFragment extends androidx.fragment.app.DialogFragment implements ScreenNameProvider {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracks only on first creation. A restore from saved state is not counted again.
        if (savedInstanceState == null) {
            TrackedFragment.trackScreen(getActivity(), getScreenName());
        }
    }
}
