/*
 * Drives the activity's bottom navigation bar for four tabs and shows the chosen tab's fragment in
 * info_container as a child fragment, while the scan tab starts the ScanIntro activity instead.
 * The bar lives in the activity layout, so its items and listener are added only when it is empty
 * and removed again on destroy. A broadcast receiver registered in onCreateView saves bookmarked
 * articles through profileManager for logged-in users and otherwise shows a login alert. The
 * selected tab index is saved and restored under "item_navigation".
 */
package com.calbero.latte.features.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.InfoDisplayMainBinding;
import com.calbero.latte.features.beacon.BeaconFragment;
import com.calbero.latte.features.bookmark.BookmarkFragment;
import com.calbero.latte.features.bookmark.model.BookmarkPoJo;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.web.ScanIntro;
import com.calbero.latte.profile.ProfileManager;
import com.calbero.latte.profile.c.ActionCallback;

import java.util.ArrayList;
import java.util.List;

public class MainNavigationFragment extends Fragment {

    private InfoDisplayMainBinding binding;
    private AHBottomNavigation bottomNavigation;
    /**
     * Built in onCreate in tab order home, nearby, scan, bookmark; each index matches a position
     * handled in onTabSelected.
     */
    List<AHBottomNavigationItem> tabItems = new ArrayList<>();
    private BookmarkReceiver bookmarkReceiver;
    /**
     * The fragment built for the last tapped tab; left unchanged when the scan tab is tapped,
     * since that branch returns first.
     */
    private Fragment currentTabFragment;
    ProfileManager profileManager;

    private void setupBottomNavigation() {
        bottomNavigation = getActivity().findViewById(R.id.bottomNavigation);
        if(bottomNavigation == null) return;
        // The bar is found in the activity, not in this fragment's view, and keeps its items
        // across fragment views; items, listener and colors are only set while it is empty, and
        // teardown empties it again.
        if(bottomNavigation.getItemsCount() == 0) {
            // Add items
            bottomNavigation.addItems(tabItems);
            bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

            // Set listeners
            bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
                @Override
                public boolean onTabSelected(int position, boolean wasSelected) {
                    AppBarLayout appBarLayout = getActivity().findViewById(R.id.appBarLayout);
                    CoordinatorLayout coordinatorLayout = getActivity().findViewById(R.id.coordinatorLayout);
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams())
                            .getBehavior();
                    if (behavior != null) {
                        // Passes a consumed fling with negative y velocity to the app bar's
                        // behavior each time a tab is selected.
                        behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, -1000, true);
                    }
                    FragmentManager fragmentManager = getChildFragmentManager();
                    if (position == 0) {
                        currentTabFragment = new HomeTabFragment();
                    } else if (position == 1) {
                        currentTabFragment = new BeaconFragment();
                    } else if (position == 2) {
                        Intent intent = new Intent(getActivity(), ScanIntro.class);
                        startActivity(intent);
                        // Returning false keeps the selection off the scan tab, which opens an
                        // activity rather than a fragment.
                        return false;
                    }
                    else if (position == 3) {
                        currentTabFragment = new BookmarkFragment();
                    }

                    // A fragment already tagged for this position is left as is. Example: on tab
                    // 0, a tap on tab 3 finds no "info_display3" and replaces the container; a
                    // second tap on tab 3 finds it and does nothing.
                    Fragment tabFragment = fragmentManager.findFragmentByTag("info_display" + position);
                    if(tabFragment == null && currentTabFragment != null) {
                        FragmentTransaction tabTransaction = fragmentManager.beginTransaction();
                        tabTransaction.replace(R.id.info_container, currentTabFragment, "info_display" + position);
                        tabTransaction.commit();
                    }
                    return true;
                }
            });

            bottomNavigation.setAccentColor(ContextCompat.getColor(getContext(), R.color.primary_text));
            bottomNavigation.setInactiveColor(ContextCompat.getColor(getContext(), R.color.secondary_text));
            bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary));

        }
        bottomNavigation.setVisibility(View.VISIBLE);
    }

    private void teardownBottomNavigation() {
        if(bottomNavigation != null) {
            bottomNavigation.setOnTabSelectedListener(null);
            bottomNavigation.removeAllItems();
            bottomNavigation.setVisibility(View.GONE);
        }
        // Unregisters the receiver from onCreateView, which must have been registered by then.
        getActivity().unregisterReceiver(bookmarkReceiver);
    }

    public void selectTab(int index)
    {
        // Needs setupBottomNavigation to have found the bar, since bottomNavigation is used
        // without a null check.
        bottomNavigation.setCurrentItem(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private class BookmarkReceiver extends BroadcastReceiver {

        private void saveBookmark(InfoArticlePoJo item)
        {
            BookmarkPoJo bookmark = new BookmarkPoJo(item);
            // The snackbar is shown at once rather than from the callback, whose two methods do
            // nothing.
            Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout), "Bookmarked item " + item.post_title,
                    Snackbar.LENGTH_LONG).show();
            profileManager.addBookmark(bookmark, new ActionCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                }
            });
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if(profileManager.isLoggedIn()) {
                // The "bookmarkItem" extra must hold an InfoArticlePoJo; it becomes a BookmarkPoJo
                // stamped with the server time.
                saveBookmark((InfoArticlePoJo) intent.getSerializableExtra("bookmarkItem"));
            } else {
                // A logged-out user gets an alert with only an OK button, and nothing is saved.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Alert");

                builder.setMessage("You need to login to bookmarked.");

                builder.setPositiveButton(android.R.string.ok, null);

                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });

                builder.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get injection
        ((LatteAppApplication) getActivity().getApplication()).getAppComponent().injectMainNavigationFragment(this);

        // Injection runs before onCreateView registers the receiver that reads profileManager; the
        // items are created once per fragment instance, so a new view reuses this list.
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.info_nav_home, R.drawable.ic_action_home, 0);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.info_nav_nearby, R.drawable.ic_action_nearby, 0);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.info_nav_scan, R.drawable.covid, 0);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.info_nav_bookmark, R.drawable.ic_action_bookmark, 0);


        tabItems.add(item1);
        tabItems.add(item2);
        tabItems.add(item3);
        tabItems.add(item4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InfoDisplayMainBinding.inflate(inflater, container, false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle("Home");
        }

        setupBottomNavigation();
        if(savedInstanceState == null) {
            // A fresh start selects home; a recreated fragment reselects the saved tab, defaulting
            // to 0.
            bottomNavigation.setCurrentItem(0);
        }
        else {
            bottomNavigation.setCurrentItem(savedInstanceState.getInt("item_navigation", 0));
        }

        IntentFilter filter = new IntentFilter("com.mamlambo.intent.action.MESSAGE_PROCESSED");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered once per fragment, as onDestroy unregisters once, though the view may be
        // created again.
        if (bookmarkReceiver == null) {
            bookmarkReceiver = new BookmarkReceiver();
            // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
            ContextCompat.registerReceiver(getActivity(), bookmarkReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared bar and unregisters the receiver once per fragment, matching the
        // single registration.
        teardownBottomNavigation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView after recreation.
        int index = bottomNavigation.getCurrentItem();
        outState.putInt("item_navigation", index);
    }
}
