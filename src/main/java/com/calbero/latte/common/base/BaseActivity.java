/*
 * Base activity that sends one analytics screen view on each creation and shows a no-connection
 * snackbar while the network is down. onCreate sends the hit only when both the application-wide
 * tracker and the subclass's getScreenName() are non-null. onResume asks
 * LatteAppApplication.isNetworkConnected() and, when it is false, shows a snackbar whose Settings
 * action opens the system Wi-Fi screen. The snackbar needs a view with id coordinatorLayout in the
 * activity's content to attach to.
 */
package com.calbero.latte.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity implements ScreenNameProvider {

    private void showNoConnectionSnackbar() {
        // LENGTH_INDEFINITE keeps the message up until the user taps Settings or it is dismissed;
        // nothing shown here hides it when the connection returns.
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout),
                "Unable to connect to internet. Please check your internet connections.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Settings", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        snackbar.show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Tracker tracker = LatteAppApplication.getTracker();
        // Unlike the fragment bases, there is no savedInstanceState check here, so an activity
        // recreated after a rotation sends another screen view.
        if (tracker != null && getScreenName() != null) {
            tracker.setScreenName(getScreenName());

            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the snackbar shows again each time, including on return
        // from the settings screen, while LatteAppApplication.isNetworkConnected() is false.
        if (!LatteAppApplication.isNetworkConnected()) {
            showNoConnectionSnackbar();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
