// Stand-in for Google Analytics (play-services-analytics-impl is not served): hands out trackers
// that keep their hits in memory and send nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /** One instance per process, as in the library. The context is not needed here. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
