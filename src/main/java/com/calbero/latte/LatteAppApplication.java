/*
 * Sets up app-wide state once per process and offers static helpers over it. onCreate stores the
 * application in a static field, builds the injector with an AppModule over it, and creates the
 * analytics tracker. The static getters and isNetworkConnected read those fields, so they give
 * null or throw until onCreate has run. getActivity unwraps context wrappers until it reaches an
 * activity, and getScreenName builds on it.
 */
package com.calbero.latte;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.calbero.latte.common.base.ScreenNameProvider;
import com.calbero.latte.di.ActivityInjector;
import com.calbero.latte.di.AppModule;
import com.calbero.latte.di.DaggerActivityInjector;

/**
 * The application: builds the injector once and holds the app-wide context and analytics tracker.
 */
public class LatteAppApplication extends Application {

    private static LatteAppApplication instance;
    private static Tracker tracker;

    private ActivityInjector appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the injector is built, so anything created during the build that calls
        // getAppContext gets this application.
        instance = this;
        appComponent = DaggerActivityInjector.builder().appModule(new AppModule(this)).build();
        tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-1");
    }

    public ActivityInjector getAppComponent() {
        return appComponent;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Null until the application has been created.
     */
    public static Tracker getTracker() {
        return tracker;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager =
                (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network, as with no connection at all, counts as not connected.
        return network != null && network.isConnected();
    }

    /**
     * The activity behind a context, or null when the context belongs to no activity.
     */
    public static Activity getActivity(Context context) {
        // With a ContextThemeWrapper around an activity, the first pass unwraps to the activity
        // and returns it. With the application, whose base context is not a wrapper, the loop ends
        // and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The screen name of the activity behind a context, or null.
     */
    public static String getScreenName(Context context) {
        Activity activity = getActivity(context);
        return activity instanceof ScreenNameProvider ? ((ScreenNameProvider) activity).getScreenName() : null;
    }
}
