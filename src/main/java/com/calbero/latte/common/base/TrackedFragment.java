/*
 * Plain-fragment base that also holds the static screen-view helper the other tracked bases call.
 * trackScreen sets the tracker's screen name and then sends a screen-view hit. onCreate calls it
 * only when savedInstanceState is null, so configuration changes and process restores are not
 * counted as new views.
 */
package com.calbero.latte.common.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calbero.latte.LatteAppApplication;

public abstract class TrackedFragment extends Fragment implements ScreenNameProvider {

    /**
     * Shared by all tracked bases. Does nothing when LatteAppApplication.getTracker() or screenName is
     * null. activity must be non-null.
     */
    public static void trackScreen(FragmentActivity activity, String screenName) {
        LatteAppApplication application = (LatteAppApplication) activity.getApplication();
        final Tracker tracker = LatteAppApplication.getTracker();
        if (tracker != null && screenName != null) {
            // The name is set before send so that the screen-view hit built on the next line
            // carries it.
            tracker.setScreenName(screenName);

            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            trackScreen(getActivity(), getScreenName());
        }
    }
}
