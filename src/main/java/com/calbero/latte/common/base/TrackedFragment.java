package com.calbero.latte.common.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.g_2;
import com.google.android.gms.analytics.j;
import com.calbero.latte.LatteAppApplication;

public abstract class TrackedFragment extends Fragment implements ScreenNameProvider {

    /**
     * Shared by all tracked bases. Does nothing when LatteAppApplication.d() or screenName is
     * null. activity must be non-null.
     */
    public static void trackScreen(FragmentActivity activity, String screenName) {
        LatteAppApplication application = (LatteAppApplication) activity.getApplication();
        final j tracker = LatteAppApplication.d();
        if (tracker != null && screenName != null) {
            tracker.g(screenName);

            tracker.a(new g_2().a());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so recreation does not track twice.
        if (savedInstanceState == null) {
            trackScreen(getActivity(), getScreenName());
        }
    }
}
