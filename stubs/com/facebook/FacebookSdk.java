// Stand-in for the Facebook SDK core (not served here): initialisation only records the
// application context, which the stand-in's login and share classes require first.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        // Only records the context; the SDK's sdkInitialize also loads the app's settings, such as
        // its application ID.
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
