/*
 * Drives the main activity's bookmark tab under Robolectric. The tab first shows what is stored on
 * the device, then replaces it with the user's remote list page by page, and a swipe removes a row
 * unless the snackbar's undo is pressed. addRemote writes remote bookmarks through ProfileManager,
 * and remote() reads them back straight from Firebase under KEY. The two guest tests share
 * logInFromTheBookmarkTab, which goes through the login dialog and a Google sign-in result. Every
 * test starts from TestSupport.setUp, so nothing carries over between tests.
 */
package com.calbero.latte.features.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.database.BookmarkStore;
import com.calbero.latte.database.DatabaseHelper;
import com.calbero.latte.features.MainActivity;
import com.calbero.latte.features.bookmark.adapter.BookmarkAdapter;
import com.calbero.latte.features.bookmark.model.BookmarkPoJo;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.login.LoginFragment;
import com.calbero.latte.profile.ProfileManager;
import com.calbero.latte.profile.c.ActionCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Bookmarks: the local list, then the user's remote list page by page; swipe to remove; login for a guest. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    private static final String KEY = "ann,lee@mail,com";
    private MainActivity activity;
    /** The rows the bookmark list was told of since just before the login in logInFromTheBookmarkTab. */
    private int[] rowsSinceLogin;
    /**
     * One entry per ActionCallback answer from callback(): true for success, false for failure.
     * addRemote clears it and waits until it holds one entry per bookmark, so a failed save still
     * ends the wait.
     */
    private final List<Boolean> done = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void localThenRemotePagesAndSwipeWithAndWithoutUndo() {
        // Ann logs in first so that the 52 remote bookmarks (ids 1 to 52, each saved later than
        // the one before) belong to her.
        ProfileManager profile = TestSupport.logIn("Ann Lee", "Ann.Lee@mail.com", null);
        addRemote(profile, 52);
        // Bookmark 999 exists only on the device, so if it is the sole row at first, the local
        // list was read before the remote one arrived.
        BookmarkStore store = new BookmarkStore(new DatabaseHelper());
        store.addBookmark(article(999));

        // Position 3 of the bottom navigation is the bookmark tab, as the bookmarkList lookups
        // below rely on.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) activity.findViewById(R.id.bottomNavigation)).getViewAtPosition(3).performClick();
        Fragment navigation = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Runs the tab's fragment transaction now so its views exist before findViewById.
        navigation.getChildFragmentManager().executePendingTransactions();
        RecyclerView list = activity.findViewById(R.id.bookmarkList);
        assertEquals(List.of("999"), ids(list));
        // The counter is taken once the local row is shown. The check further down needs it to
        // reach exactly 52, so replacing the local row and adding page 2 must each be announced
        // once and no more.
        int[] rows = TestSupport.rowsAnnounced(list.getAdapter());

        // The remote list, newest first, one page of 50; it replaces the local copy.
        TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 50);
        // Newest first, so position 0 holds 52 and position 49 holds 52 - 49 = 3.
        assertEquals("52", ids(list).get(0));
        assertEquals("3", ids(list).get(49));
        // The store now mirrors the remote page: 50 rows, and the local-only 999 is gone.
        assertEquals(50, store.getBookmarks().size());
        // Reaching the last row, 49, asks for the next page, which holds only the two oldest
        // bookmarks.
        list.scrollToPosition(49);
        TestSupport.waitFor("next page", () -> list.getAdapter().getItemCount() == 52);
        assertEquals(List.of("2", "1"), ids(list).subList(50, 52));
        assertEquals("rows the list is told of", 52, rows[0]);
        assertEquals(52, store.getBookmarks().size());

        // Swiping row 0 removes 52, so 51 moves up at once.
        swipe(list, 0);
        assertEquals("51", ids(list).get(0));
        View undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Bookmark removed: Bookmark 52", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // Undo is pressed before the snackbar times out. Afterwards the list, the store and the
        // remote list all still hold 52, so the removal never reached storage.
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("52", ids(list).get(0));
        assertEquals(52, store.getBookmarks().size());
        assertEquals(52, remote().size());

        // With no undo, 8 seconds let the snackbar go. By then the removal has reached both the
        // store and the remote list.
        swipe(list, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("51", ids(list).get(0));
        assertEquals(51, store.getBookmarks().size());
        assertEquals(51, remote().size());
        assertFalse(remote().contains("52"));
    }

    @Test
    public void guestIsAskedToLogInThenSeesTheirBookmarks() {
        ProfileManager profile = TestSupport.logIn("Ann Lee", "Ann.Lee@mail.com", null);
        addRemote(profile, 2);
        // Logging out leaves Ann's two remote bookmarks in place; the next login must fetch them.
        profile.logout(null, callback());
        RecyclerView list = logInFromTheBookmarkTab();
        TestSupport.waitFor("the user's bookmarks", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("2", "1"), ids(list));
        // After login the list is shown and the login prompt is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshEventView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bookmarkLoginLayout).getVisibility());
    }

    @Test
    public void aUserWithNoBookmarksSeesTheEmptyStateAfterLogin() {
        // This test adds no bookmarks, so Ann's remote list is empty.
        logInFromTheBookmarkTab();
        // An empty list gives no item count to wait for, so the wait is for the refresh spinner to
        // stop.
        TestSupport.waitFor("the remote list", () -> !((SwipeRefreshLayout) activity.findViewById(R.id.refreshEventView)).isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.refreshEventView).getVisibility());
        // The login layout is reused for the empty state, with a different title from the guest
        // prompt.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookmarkLoginLayout).getVisibility());
        assertEquals("No bookmarks yet", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
        // The empty result must announce no rows at all.
        assertEquals(0, rowsSinceLogin[0]);
    }

    /** A guest opens Bookmarks, is asked to log in and logs in as Ann with Google. */
    private RecyclerView logInFromTheBookmarkTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) activity.findViewById(R.id.bottomNavigation)).getViewAtPosition(3).performClick();
        // Lets the tab switch run so the guest view below is in place.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.refreshEventView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookmarkLoginLayout).getVisibility());
        assertEquals("Save articles for later", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());

        // The sign-in button shows LoginFragment as a dialog tagged "dialog" in the navigation
        // fragment's child manager.
        activity.findViewById(R.id.buttonSignIn).performClick();
        ShadowLooper.idleMainLooper();
        Fragment navigation = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        LoginFragment login = (LoginFragment) navigation.getChildFragmentManager().findFragmentByTag("dialog");
        assertTrue(login.getDialog().isShowing());

        // Taken after the dialog opens but before the Google sign-in, so every row from the login
        // on is counted.
        rowsSinceLogin = TestSupport.rowsAnnounced(((RecyclerView) activity.findViewById(R.id.bookmarkList)).getAdapter());
        login.getView().findViewById(R.id.buttonGoogleSignIn).performClick();
        // The Google button starts an activity for a result. The test answers it with RESULT_OK
        // and Ann's sign-in, as the Google flow would.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GoogleSignIn.resultIntent("Ann.Lee@mail.com", "Ann Lee"));
        return activity.findViewById(R.id.bookmarkList);
    }

    /** The post ids stored under the user's my_articles. */
    private List<String> remote() {
        // onDataChange appends null after the keys as an end marker. The wait can then end even
        // when there are no children, and the marker is removed before returning.
        List<String> ids = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference("production/" + KEY + "/my_articles")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot child : snapshot.getChildren()) ids.add(child.getKey());
                        ids.add(null);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        TestSupport.waitFor("remote bookmarks", () -> ids.contains(null));
        ids.remove(null);
        return ids;
    }

    /**
     * Saves bookmarks 1..count in order and waits for every callback.
     */
    private void addRemote(ProfileManager profile, int count) {
        done.clear();
        for (int id = 1; id <= count; id++) {
            // One bookmark a millisecond, as a user makes them: bookmark_on orders the pages.
            long now = System.currentTimeMillis();
            // Spins until the clock passes now, so no two bookmarks share a millisecond. Bookmark
            // n+1 is then always later than n, which gives the order 52..1 the tests assert.
            while (System.currentTimeMillis() == now) {
                Thread.onSpinWait();
            }
            profile.addBookmark(new BookmarkPoJo(article(id)), callback());
        }
        TestSupport.waitFor("bookmarks saved", () -> done.size() == count);
    }

    private ActionCallback callback() {
        return new ActionCallback() {
            @Override
            public void onSuccess() {
                done.add(true);
            }

            @Override
            public void onFailure() {
                done.add(false);
            }
        };
    }

    /**
     * The id becomes post_id and part of the title, so bookmark 52 is titled "Bookmark 52", the
     * text the snackbar repeats.
     */
    private static InfoArticlePoJo article(int id) {
        InfoArticlePoJo article = new InfoArticlePoJo();
        article.post_id = String.valueOf(id);
        article.post_title = "Bookmark " + id;
        article.post_category = "Art";
        article.post_url_link = "https://news.example/" + id;
        return article;
    }

    /** Drags row position to the right across most of the list, as a finger would. */
    private static void swipe(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Touches at the row's vertical middle so every event stays on this row.
        float y = row.getTop() + row.getHeight() / 2f;
        // Trace for a width of 480: ten moves 20 ms apart go from 10 to 10 + 10·43.2 = 442, and
        // the up comes at 442 at 220 ms.
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE,
                    10 + step * list.getWidth() * 0.09f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP,
                10 + list.getWidth() * 0.9f, y, 0));
        // One second lets the swipe-away animation end and the snackbar appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Rows with no item, such as a loading row, are listed as null so the tests can see them.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            InfoArticlePoJo item = ((BookmarkAdapter) list.getAdapter()).getItem(i);
            ids.add(item == null ? null : item.post_id);
        }
        return ids;
    }
}
