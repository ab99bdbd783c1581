/*
 * Shows articles linked to beacons the phone is close to, and keeps refreshing the list while
 * ranging runs. BeaconRanger reports each ranged batch to the listener set in onCreateView. The
 * listener keeps beacons nearer than 1.85 and pauses ranging. If none are left it turns ranging
 * straight back on; otherwise it sends their major and minor ids to the API through loadBeacons,
 * whose reply feeds showArticles before ranging is turned on again. checkLocationPermission asks
 * for coarse location on API 23 and up and enables ranging once access is held. onPause and
 * onResume unbind and bind the ranger with the lifecycle.
 */
package com.calbero.latte.features.beacon;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.BeaconMainBinding;
import com.calbero.latte.common.base.TrackedFragment;
import com.calbero.latte.common.views.recyclerview.DividerDecoration;
import com.calbero.latte.common.views.recyclerview.ItemClickSupport;
import com.calbero.latte.features.beacon.articles.BeaconArticleAdapter;
import com.calbero.latte.features.beacon.model.BeaconModel;
import com.calbero.latte.features.beacon.network.BeaconModelRequest;
import com.calbero.latte.features.beacon.network.BeaconModelResponse;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.web.WebActivity;
import com.calbero.latte.network.ApiClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;

import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BeaconFragment extends TrackedFragment {
    private BeaconMainBinding binding;
    private BeaconArticleAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Package-private so BeaconFragmentInjector.injectApi can assign it from the same package;
     * loadBeacons dereferences it, so the injection in onCreate has to have run first.
     */
    ApiClient apiManager;

    private BeaconManager beaconManager;
    private BeaconRanger beaconRanger;
    /**
     * The article lookup in flight, dropped in onPause so that its answer cannot turn ranging back
     * on in the background.
     */
    private Subscription lookup;

    @Override
    public String getScreenName() {
        return "Nearby";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes after super.onCreate and before onCreateView, so apiManager is set
        // before any ranging result can start a lookup.
        super.onCreate(savedInstanceState);
        ((LatteAppApplication) getActivity().getApplication()).getAppComponent().injectBeaconFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = BeaconMainBinding.inflate(inflater, container, false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Nearby");
        }

        setupRecyclerView();
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Expands the app bar, shows the bottom navigation and scrolls to position 0,
                // where the newest article sits, then hides the button until showArticles offers
                // it again.
                resetScroll();
                recyclerView.smoothScrollToPosition(0);
                binding.actionButton.setVisibility(View.GONE);

            }
        });

        // The manager is shared across the application, and each onCreateView builds a new
        // BeaconRanger whose constructor adds another parser and sets the scan periods on it.
        beaconManager = BeaconManager.getInstanceForApplication(getActivity());
        beaconRanger = new BeaconRanger(getContext(), beaconManager);
        // Binding starts the service connection; ranging itself begins in
        // BeaconRanger.onBeaconServiceConnect, and the listener field set below is read only when
        // results arrive.
        beaconManager.bind(beaconRanger);
        beaconRanger.setListener(new BeaconRanger.RangingListener() {

            @Override
            public void onBeaconsRanged(Collection<Beacon> beacons) {

                List<BeaconModel> beaconModels = new ArrayList<>();

                for (Beacon beacon : beacons) {
                    // Only beacons whose getDistance() value is strictly below 1.85 are sent.
                    // Double.compare orders NaN above every number, so NaN values are skipped.
                    if (beacon != null && Double.compare(beacon.getDistance(), 1.85) < 0) {

                        // These are the second and third identifiers of the ranger's parser
                        // layout, sent as major and minor; String.valueOf turns a null identifier
                        // into the text "null".
                        String major = String.valueOf(beacon.getId2());
                        String minor = String.valueOf(beacon.getId3());
                        BeaconModel beaconModel = new BeaconModel();
                        beaconModel.Major = major;
                        beaconModel.Minor = minor;

                        beaconModels.add(beaconModel);
                    }
                }

                // runOnUiThread keeps the two UI-thread tasks in call order, so the unbind here
                // runs before the rebind below when no beacon was close enough; once the fragment
                // is detached getActivity() is null and nothing is run.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding != null && binding.progressBar != null) {
                                binding.progressBar.setVisibility(View.VISIBLE);
                            }
                            // Ranging pauses so that new batches stop while this one is handled;
                            // the subscriber in loadBeacons turns it back on when the answer
                            // comes.
                            setRanging(false);
                        }
                    });
                }

                // With no beacon under 1.85 ranging is switched straight back on, giving a
                // ranging, pause, ranging loop; with at least one, the lookup's subscriber
                // re-enables it instead.
                if (beaconModels.size() > 0) {
                    loadBeacons(beaconModels);
                } else {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setRanging(true);
                            }
                        });
                    }
                }

            }
        });

        checkLocationPermission();

        return binding.getRoot();
    }

    /**
     * Sends all filtered major and minor pairs in one BeaconModelRequest. The call runs on the io
     * scheduler and its result reaches the main thread, where the subscriber calls
     * setRanging(true) on success, on a null body and on errors mapped to null by onErrorReturn.
     * The subscription is kept in lookup so that onPause can cancel it.
     */
    private void loadBeacons(final List<BeaconModel> beacons) {

        lookup = apiManager.getApi().getBeaconArticlesApi(
                new BeaconModelRequest(beacons))
                .subscribeOn(Schedulers.io())
                // Errors are delivered as a null response
                .onErrorReturn(new Func1<Throwable, Response<BeaconModelResponse>>() {
                    @Override
                    public Response<BeaconModelResponse> call(Throwable throwable) {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<BeaconModelResponse>>() {
                    @Override
                    public void call(Response<BeaconModelResponse> response) {

                        // The progress bar is hidden here only when Bluetooth is missing or off;
                        // with Bluetooth on, it stays visible as the listener left it.
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                        // A null response means the request failed; in that case, or with a null
                        // body, the list and the message view are left as they were.
                        if (response != null && response.body() != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            showArticles(response.body().Body);
                            binding.messageView.setVisibility(View.GONE);
                        }

                        setRanging(true);
                    }
                });
    }

    /**
     * Passes the non-null articles of the reply to the adapter, which ignores post_ids it already
     * holds, and compares item counts before and after to tell whether anything was new.
     */
    private void showArticles(BeaconModelResponse.BodyContent[] body) {

        List<InfoArticlePoJo> articlesList = new ArrayList<>();
        for (BeaconModelResponse.BodyContent content : body) {
            if (content.GetInfoArticle() != null) {
                articlesList.add(content.GetInfoArticle());
            }
        }

        int sizeBefore = adapter.getItemCount();
        adapter.addArticles(articlesList);
        int sizeAfter = adapter.getItemCount();

        // Example: with 4 articles and position 2 the first fully visible row, a reply adding 1
        // new article gives sizes 4 and 5, so the button appears, because the new article went to
        // position 0 above the view. A result of -1 (no fully visible row) or 0 (already at the
        // top) keeps the button hidden.
        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        // The jump button is offered only when at least one article was new and
        // findFirstCompletelyVisibleItemPosition() is above 0.
        if (sizeBefore != sizeAfter && firstVisibleItem > 0) {
            binding.actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The isBound(beaconRanger) check keeps bind(...) and unbind(...) from being repeated. Enabling
     * with Bluetooth off shows the settings dialog but still goes on. Always returns true.
     */
    private boolean setRanging(boolean enable) {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        Log.d("beacon enable -> ", String.valueOf(enable));

        if (enable) {
            if (!bluetoothOn) {
                showBluetoothDialog();
            }
            if (!beaconManager.isBound(beaconRanger)) {
                beaconManager.bind(beaconRanger);
            }
        } else {
            if (beaconManager.isBound(beaconRanger)) {
                beaconManager.unbind(beaconRanger);
            }
        }

        return true;
    }

    /**
     * Expands the app bar with an upward fling of velocity -1000, then calls
     * restoreBottomNavigation(true) on the bottom navigation.
     */
    private void resetScroll() {
        // The app bar, coordinator and bottom navigation are looked up in the hosting activity's
        // layout, so that activity must hold views with these ids; the Behavior cast relies on the
        // app bar's layout params being CoordinatorLayout.LayoutParams.
        AppBarLayout appBarLayout = getActivity().findViewById(R.id.appBarLayout);
        CoordinatorLayout coordinatorLayout = getActivity()
                .findViewById(R.id.coordinatorLayout);
        AppBarLayout.Behavior behavior =
                (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                        .getBehavior();
        if (behavior != null) {
            behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0.0F, -1000.0F, true);
        }

        AHBottomNavigation bottomNavigation = getActivity()
                .findViewById(R.id.bottomNavigation);
        bottomNavigation.restoreBottomNavigation(true);

    }

    /**
     * Below API 23, permissions are granted at install, so ranging is enabled at once; from 23 on,
     * coarse location is checked at runtime. The explanation dialog makes its request in the
     * dismiss listener, so closing it in any way, by OK or by back, leads to the request with code
     * 1 that onRequestPermissionsResult handles.
     */
    private void checkLocationPermission() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity()
                    .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("This app needs location access");
                builder.setMessage(
                        "Please grant location access so this app can detect beacons.");
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
                        requestPermissions(permissions, 1);
                    }
                });
                builder.show();
            } else {
                setRanging(true);
            }
        } else {
            setRanging(true);
        }
    }

    /**
     * Must run before anything uses adapter or layoutManager, as showArticles does; it also wires
     * the scroll listener and item taps.
     */
    private void setupRecyclerView() {
        recyclerView = binding.recyclerView;
        adapter = new BeaconArticleAdapter(getContext());
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling toward the top, where dy is negative, hides the jump button, since the
                // user is already moving toward the newest articles.
                if (dy < 0) {
                    if (binding.actionButton.getVisibility() == View.VISIBLE) {
                        binding.actionButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        ItemClickSupport.attachTo(recyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        // getArticle maps the position newest-first, the same way rows are bound.
                        // The article goes in the "post_object" extra, which needs InfoArticlePoJo
                        // to be Serializable or Parcelable.
                        InfoArticlePoJo article = adapter.getArticle(position);
                        if (article != null) {
                            Intent i = new Intent(getActivity(), WebActivity.class);
                            i.putExtra("post_object", article);
                            getActivity().startActivity(i);
                        }
                    }
                });
    }

    /**
     * Offers a shortcut to the system Bluetooth settings. It is shown on every enable call made
     * while Bluetooth is off, including the ones after each ranged batch and each lookup.
     */
    private void showBluetoothDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Bluetooth not enabled");
        builder.setMessage("Please enable bluetooth in settings");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(
                    DialogInterface dialog,
                    int which) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Code 1 matches the request made by checkLocationPermission; an empty grantResults, as on
        // a cancelled request, falls into the denial branch, and other codes are ignored.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setRanging(true);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Functionality limited");
                    builder.setMessage(
                            "Since location access has not been granted, this app will not be able to discover nearby beacons.");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                    builder.show();
                }
                return;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the disable branch of setRanging; onResume does the reverse and ranges anew.
        beaconManager.unbind(beaconRanger);
        // lookup stays null until loadBeacons has run once.
        if (lookup != null) {
            lookup.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        beaconManager.bind(beaconRanger);
    }
}
