/*
 * Shows the user's bookmarked articles in descending bookmark_on order. The list is filled at once
 * from the local BookmarkStore, then replaced by pages read from Firebase Realtime Database under
 * the root environment, the user email and my_articles. onCreateView builds the views, shows the
 * stored items and calls updateEmptyState, which starts the first remote load once a connection is
 * reported; scrolling fetches older pages keyed by paginationKey. Swiping a row opens an undo
 * snackbar, and only when it closes without Undo is the bookmark deleted from both the local store
 * and Firebase. Logged-out users see a prompt whose button opens a login dialog, and the dialog's
 * result reloads the list.
 */
package com.calbero.latte.features.bookmark;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.FragmentBookmarkMainBinding;
import com.calbero.latte.common.base.TrackedFragment;
import com.calbero.latte.common.util.connection.BooleanCallback;
import com.calbero.latte.common.util.connection.ConnectionObserver;
import com.calbero.latte.common.views.recyclerview.EndlessLinearScrollListener;
import com.calbero.latte.common.views.recyclerview.ItemClickSupport;
import com.calbero.latte.common.views.recyclerview.SwipeDismissCallback;
import com.calbero.latte.database.BookmarkStore;
import com.calbero.latte.features.bookmark.adapter.BookmarkAdapter;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.main.MainNavigationFragment;
import com.calbero.latte.features.web.WebActivity;
import com.calbero.latte.login.LoginFragment;
import com.calbero.latte.profile.ProfileManager;
import com.calbero.latte.helpers.analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class BookmarkFragment extends TrackedFragment {


    /**
     * Package-private so BookmarkFragmentInjector can set them; onCreate requests injection before
     * onCreateView reads them.
     */
    @Inject
    BookmarkStore bookmarkDatabase;
    @Inject
    ProfileManager userProfileManager;
    private SwipeRefreshLayout swipeRefresh;
    private BookmarkAdapter adapter;
    private RecyclerView recyclerView;
    private FragmentBookmarkMainBinding binding;
    /**
     * Holds the bookmark_on of the oldest bookmark loaded so far, set by parseBookmarks.
     * loadMoreBookmarks decrements it before each query so the next page ends just below it; it
     * stays 0 until the first remote page arrives.
     */
    private Long paginationKey = 0L;
    /**
     * Sets the number of bookmarks per Firebase query and is also given to the endless scroll
     * listener.
     */
    private int pageSize = 50;


    @Override
    public String getScreenName() {
        return "Bookmark";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs here, before onCreateView, which reads bookmarkDatabase and
        // userProfileManager.
        super.onCreate(savedInstanceState);
        ((LatteAppApplication) getActivity().getApplication()).getAppComponent().injectBookmark(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.binding = FragmentBookmarkMainBinding.inflate(inflater, container, false);

        // Order matters: setupRecyclerView creates the adapter used just below, and
        // updateEmptyState may start a remote load that overwrites the local items shown first.
        setupActionBar();
        setupSwipeRefresh();
        setupRecyclerView();
        // Display local data at first, then load data into recyclerview
        List<InfoArticlePoJo> itemsLocal = bookmarkDatabase.getBookmarks();
        adapter.replaceItems(itemsLocal);

        updateEmptyState();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on every resume because onPause detaches it, so the pair must stay together.
        setupClickListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening for item clicks while in background
        ItemClickSupport.detachFrom(recyclerView);
    }

    @Override
    public void onDestroy() {
        // Destroy snackbar
        if (undoSnackbar != null && undoSnackbar.isShown()) {
            // Dismissing ends the undo window, and the onDismissed callback then deletes an item
            // whose removal is still pending.
            undoSnackbar.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2001 is the request code the login dialog is targeted with. resultCode is not checked,
        // so any result reloads, with the logged-in empty texts.
        if (requestCode == 2001) {
            List<InfoArticlePoJo> itemsLocal = bookmarkDatabase.getBookmarks();
            adapter.replaceItems(itemsLocal);
            updateEmptyState();
        }
    }

    /**
     * True from the moment the snackbar appears until Undo is pressed; onDismissed deletes the
     * item only while it is still true. The flag is shared by every snackbar this fragment shows.
     */
    private boolean undoPending;
    private Snackbar undoSnackbar;

    /**
     * Gives the user 7000 ms to undo a swipe. Pressing Undo puts the item back at its old position
     * and clears undoPending before dismissing, so onDismissed leaves the bookmark in place; any
     * other dismissal reaches onDismissed with undoPending still true, and the deletion goes
     * ahead.
     */
    private void showUndoSnackbar(int position, InfoArticlePoJo item) {
        undoSnackbar = Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout),
                getString(R.string.bookmark_unbookmark_header) + item.post_title, 7000);
        undoSnackbar.setAction("Undo", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.insertItem(position, item);
                undoPending = false;
                undoSnackbar.dismiss();
            }
        });
        undoSnackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);
                undoPending = true;
            }

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // Deletion happens on dismissal, not on swipe, so an Undo needs no rollback of
                // either store.
                if (undoPending) {
                    // Delete here
                    bookmarkDatabase.removeBookmark(Integer.parseInt(item.post_id));
                    // post_id is the Firebase key set in parseBookmarks, so it names the node to
                    // delete. Integer.parseInt above requires it to be numeric, such as "123", or
                    // it throws NumberFormatException.
                    removeBookmark(item.post_id, item.post_category);

                    if (adapter.getItemCount() == 0) {
                        binding.swipeRefreshLayout.setVisibility(View.GONE);
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        undoSnackbar.show();
    }

    private void setupActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Bookmark");
        }
    }

    private void setupSwipeRefresh() {
        swipeRefresh = binding.swipeRefreshLayout;
        swipeRefresh.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(getContext(), R.color.accent));
        swipeRefresh.setColorSchemeColors(Color.WHITE);

        // Sets the pull distance, in pixels, needed to trigger a refresh.
        int distanceToTrigger = 500;
        swipeRefresh.setDistanceToTriggerSync(distanceToTrigger);

        // Posted rather than called directly, so it runs once the view is attached. loadBookmarks
        // clears the spinner when its query returns or is cancelled.
        swipeRefresh.post(new Runnable() {
                              @Override public void run() {
                                  swipeRefresh.setRefreshing(true);
                              }
                          }
        );

        // A pull reloads the first page from Firebase, which also resets the local store.
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Analytics.logRefresh(getScreenName(), "");
                        loadBookmarks();
                    }
                }
        );
    }

    private void setupRecyclerView() {
        recyclerView = binding.bookmarkList;
        adapter = new BookmarkAdapter(getContext(), new BookmarkItemListener() {
            @Override
            public void onItemSwiped(int position, InfoArticlePoJo item) {
                // Swiping a row away starts the undo flow for that item rather than deleting at
                // once.
                showUndoSnackbar(position, item);
            }
        });
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, /*reverseLayout*/ false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // Optimization
        recyclerView.setHasFixedSize(true);
        setupScrollListener();

        // Setup swipe to delete
        SwipeDismissCallback swipeToDismissCallback = new SwipeDismissCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeToDismissCallback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    private void setupScrollListener() {
        EndlessLinearScrollListener endlessScrollListener = new EndlessLinearScrollListener(
                (LinearLayoutManager) recyclerView.getLayoutManager(), pageSize) {

            @Override
            public void handleScrollState(int newState) {
            }

            @Override
            public void requestMore(int page, int totalItemCount) {
                // Paging is skipped while a full reload runs, so a page fetched with an old
                // paginationKey is not appended to a freshly replaced list. The placeholder added
                // here stays until loadMoreBookmarks appends a result.
                if (!swipeRefresh.isRefreshing()) {
                    adapter.addLoadingPlaceholder();
                    loadMoreBookmarks();
                }
            }

            @Override
            public void handleEmptyState(boolean isEmpty) {
                swipeRefresh.setEnabled(isEmpty);
            }
        };

        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    private void setupClickListener() {
        ItemClickSupport.attachTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, int position, View v) {
                        // Skips negative positions such as RecyclerView.NO_POSITION (-1).
                        if (position >= 0) {
                            InfoArticlePoJo item = adapter.getItem(position);
                            if (item != null) {
                                Analytics.logArticleClick(getScreenName(), item.post_category);

                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                // The whole article is handed to WebActivity under the key
                                // post_object.
                                intent.putExtra("post_object", item);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Reads the newest page. Ordered by bookmark_on, limitToLast(50) returns the 50 entries with
     * the highest values, in ascending order. For example, with bookmark_on values 1 to 120 it
     * receives 71 to 120, parseBookmarks stores 71 as paginationKey, and the reversed list shows
     * 120 first.
     */
    private void loadBookmarks() {
        String userEmail = userProfileManager.getUserEmail();
        FirebaseDatabase.getInstance().getReference()
                 .child(userProfileManager.getRootEnvironment()).child(userEmail)
                 .child("my_articles")
                 .orderByChild("bookmark_on").limitToLast(pageSize)
                 .addListenerForSingleValueEvent(new ValueEventListener() {
                     @Override
                     public void onDataChange(DataSnapshot snapshot) {
                         // Must run before the reverse, so the first child seen, the oldest in the
                         // page, sets paginationKey.
                         List<InfoArticlePoJo> newItems = parseBookmarks(snapshot);
                         // Reverse list
                         Collections.reverse(newItems);
                         // true resets the store first, so afterwards it holds only this page and
                         // drops older stored items.
                         updateLocalBookmarks(newItems, true);
                         adapter.replaceItems(newItems);

                         // Show view depending on empty state
                         if (adapter.getItemCount() > 0) {
                             binding.emptyLayout.setVisibility(View.GONE);
                             binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                         } else {
                             binding.swipeRefreshLayout.setVisibility(View.GONE);
                             binding.emptyLayout.setVisibility(View.VISIBLE);
                         }

                         swipeRefresh.setRefreshing(false);
                     }

                     @Override
                     public void onCancelled(DatabaseError firebaseError) {
                         // On failure only the spinner is stopped, and the adapter keeps what it
                         // showed before, such as the local items.
                         swipeRefresh.setRefreshing(false);
                     }
                 });
    }

    /**
     * Mirror online bookmarks into the local store
     */
    private void updateLocalBookmarks(List<InfoArticlePoJo> bookmarks, boolean reset) {
        // With reset false, as used for later pages, items are only added to what the store
        // already holds.
        if (reset) bookmarkDatabase.resetBookmarks();

        for (InfoArticlePoJo item: bookmarks) {
            bookmarkDatabase.addBookmark(item);
        }
    }

    /**
     * Sets the empty-state texts and visibility for the current login state, and when logged in
     * also triggers the remote load. It is called from onCreateView and after the login dialog
     * returns.
     */
    private void updateEmptyState() {
        if (userProfileManager.isLoggedIn()) {
            binding.emptyTitle.setText(getString(R.string.bookmark_empty_title));
            binding.emptyMessage.setText(getString(R.string.bookmark_empty_message));
            binding.emptyButton.setText(getString(R.string.bookmark_empty_button));
            // Both layouts are made visible; loadBookmarks later hides whichever one does not
            // apply once the remote result is known.
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.VISIBLE);

            // Logged in: load data once the connection observer reports a connection
            ConnectionObserver.observeConnection(new BooleanCallback() {
                @Override
                public void onResult(Boolean isConnected) {
                    // A false result starts no load, so the locally stored items stay shown.
                    if (isConnected) {
                        loadBookmarks();
                    }
                }
            });
        } else {
            binding.emptyTitle.setText(getString(R.string.bookmark_before_login_title));
            binding.emptyMessage.setText(getString(R.string.bookmark_before_login_message));
            binding.emptyButton.setText(getString(R.string.bookmark_before_button));
            binding.emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open login dialog and get response from the dialog target from activity result
                    LoginFragment dialog = new LoginFragment();
                    dialog.setTargetFragment(BookmarkFragment.this, 2001);
                    dialog.show(getFragmentManager().beginTransaction(), "dialog");
                }
            });
            binding.swipeRefreshLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }

        // Decides at click time. Logged in, it asks the parent MainNavigationFragment to select
        // tab 0; logged out, it opens the login dialog targeted with request code 2001, whose
        // result onActivityResult handles.
        binding.emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userProfileManager.isLoggedIn()) {
                    // getParentFragment is cast without a type check, so this fragment must sit
                    // inside a MainNavigationFragment or the cast throws; a null parent is
                    // ignored.
                    MainNavigationFragment navFragment = (MainNavigationFragment)
                            getParentFragment();
                    if (navFragment != null) {
                        navFragment.selectTab(0);
                    }
                } else {
                    // Open login dialog and get response from the dialog target from activity result
                    LoginFragment dialog = new LoginFragment();
                    dialog.setTargetFragment(BookmarkFragment.this, 2001);
                    dialog.show(getFragmentManager().beginTransaction(), "dialog");
                }
            }
        });
    }

    /**
     * Turns each child of a query result into an InfoArticlePoJo, in the order Firebase delivers
     * them, which is ascending bookmark_on. Only the first child sets paginationKey, so the key
     * ends up as the page's oldest bookmark_on. An empty result leaves the key unchanged and
     * returns an empty list.
     */
    private List<InfoArticlePoJo> parseBookmarks(DataSnapshot snapshot) {
        List<InfoArticlePoJo> newItems = new ArrayList<>();
        int counter = 0;
        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
            if (counter == 0) {
                // Set new pagination key
                paginationKey = (Long) dataSnapshot.child("bookmark_on").getValue();
            }
            InfoArticlePoJo itemData = dataSnapshot.getValue(InfoArticlePoJo.class);
            // The node key becomes post_id, which later names the node that removeBookmark
            // deletes.
            itemData.post_id = dataSnapshot.getKey();
            newItems.add(itemData);
            counter++;
        }
        return newItems;
    }

    /**
     * Fetches the page just below the oldest one loaded. paginationKey is decremented before the
     * query, so endAt excludes the previous oldest value: with paginationKey 71 the query ends at
     * 70 and returns up to 50 entries with bookmark_on 21 to 70. The key drops on each call even
     * when nothing comes back, and items are appended after reversal and added to the local store
     * without a reset.
     */
    public void loadMoreBookmarks() {
        String userEmail = userProfileManager.getUserEmail();
        FirebaseDatabase.getInstance().getReference()
                 .child(userProfileManager.getRootEnvironment()).child(userEmail)
                 .child("my_articles")
                 .orderByChild("bookmark_on").limitToLast(pageSize)
                 .endAt(--paginationKey)
                 .addListenerForSingleValueEvent(new ValueEventListener() {
                     @Override
                     public void onDataChange(DataSnapshot snapshot) {
                         List<InfoArticlePoJo> newItems = parseBookmarks(snapshot);
                         // Reverse list
                         Collections.reverse(newItems);
                         updateLocalBookmarks(newItems, false);
                         adapter.appendItems(newItems);
                         swipeRefresh.setRefreshing(false);
                     }

                     @Override
                     public void onCancelled(DatabaseError firebaseError) {
                         // Appending nothing drops the loading placeholder.
                         adapter.appendItems(new ArrayList<InfoArticlePoJo>());
                     }
                 });
    }

    /**
     * Writing null deletes the node under the root environment, the user email, my_articles and
     * bookmarkId in Firebase. The write is not awaited, and the unbookmark event is logged at
     * once.
     */
    public void removeBookmark(String bookmarkId, String category) {
        String authEmail = userProfileManager.getUserEmail();
        FirebaseDatabase.getInstance().getReference().child(userProfileManager.getRootEnvironment()).child(authEmail)
                .child("my_articles").child(bookmarkId).setValue(null);
        Analytics.logUnbookmark(getScreenName(), category);
    }
}
