/*
 * Drives the home tab's per-category article lists under Robolectric. A list shows its cached
 * articles, then the server's first page, which also replaces the cache. Further pages load as the
 * user scrolls, and a pull to refresh starts paging over. Failed requests keep what is shown. The
 * list fragments are found through the navigation fragment, the home tab and its ViewPager tags.
 * Clicks are checked by the activities and services they start and by the last analytics hit.
 */
package com.calbero.latte.features.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.binding.ItemBaseBinding;
import com.calbero.latte.database.ArticleStore;
import com.calbero.latte.database.DatabaseHelper;
import com.calbero.latte.features.MainActivity;
import com.calbero.latte.features.bookmark.BookmarkService;
import com.calbero.latte.features.bookmark.model.BookmarkPoJo;
import com.calbero.latte.features.infodisplay.adapter.InfoArticleAdapter;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.infodisplay.network.InfoArticleResponse;
import com.calbero.latte.features.web.WebActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Observable;

/** The home tab's category lists against the stand-in article server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by each test before homeTab or list is called.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private Fragment homeTab() {
        // The navigation fragment sits in R.id.container, and the home tab is tagged info_display0
        // in its child manager.
        Fragment navigation = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return navigation.getChildFragmentManager().findFragmentByTag("info_display0");
    }

    private RecyclerView list(int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Position 0
        // is Business, 1 Art & Design and 3 Technology, matching the tab order checked below.
        Fragment list = homeTab().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.info_viewpager + ":" + position);
        return list.getView().findViewById(R.id.info_card_list);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (InfoArticlePoJo article : ((InfoArticleAdapter) list.getAdapter()).getArticles()) {
            // A null article is the loading footer. Naming it "(loading)" lets the waits tell a
            // finished page from one still arriving.
            titles.add(article == null ? "(loading)" : article.post_title);
        }
        return titles;
    }

    /**
     * The newest analytics hit. "&ea" holds its event action and "&el" its event label.
     */
    private static Map<String, String> lastHit() {
        List<Map<String, String>> hits = LatteAppApplication.getTracker().getSentHits();
        return hits.get(hits.size() - 1);
    }

    @Test
    public void listShowsCacheThenServerPageAndOpensArticle() {
        // One Business article is cached before the activity starts, so the list can show it
        // before the server answers.
        ArticleStore store = new ArticleStore(DatabaseHelper.getInstance());
        InfoArticlePoJo cached = new InfoArticlePoJo();
        cached.post_category = "Business";
        cached.post_title = "Cached story";
        store.insertArticle(cached);

        // every state the Business list shows, from its creation on
        List<List<String>> shown = new ArrayList<>();
        // Registered before setup so the Business list's very first insert is seen. The true makes
        // the callbacks reach fragments in child managers too, where the lists are nested.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                      @NonNull View v, Bundle state) {
                        RecyclerView list = v.findViewById(R.id.info_card_list);
                        // The list is checked first, so getArguments is only called on the
                        // fragments that hold a card list.
                        if (list != null && "Business".equals(f.getArguments().getString("category"))) {
                            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                                @Override
                                public void onItemRangeInserted(int start, int count) {
                                    // A snapshot after each insert, so later inserts cannot change
                                    // what was seen earlier.
                                    shown.add(titles(list));
                                }
                            });
                        }
                    }
                }, true);
        activity = controller.setup().get();

        TabLayout tabs = homeTab().getView().findViewById(R.id.info_sliding_tabs);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("Business", "Art & Design", "Science", "Technology"), tabTitles);

        RecyclerView list = list(0);
        // Two inserts are expected: the cached row, then the server's page.
        TestSupport.waitFor("page 1", () -> shown.size() == 2);
        assertEquals(List.of("Cached story"), shown.get(0));
        // the server's page, newest first, replaces the cache in the list and in the store
        List<String> page = shown.get(1);
        // The server's first Business page has 7 articles, and the card list shows exactly that
        // page.
        assertEquals(7, page.size());
        assertEquals("Coffee Prices Push Cafes to Rethink Menus", page.get(0));
        assertEquals(page, titles(list));
        List<String> stored = new ArrayList<>();
        for (InfoArticlePoJo article : store.getArticlesByCategory("Business")) {
            stored.add(article.post_title);
        }
        assertEquals(page, stored);
        // The first card's binding shows the first article's title and excerpt.
        ItemBaseBinding card = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals(page.get(0), card.titleText.getText().toString());
        assertEquals(((InfoArticleAdapter) list.getAdapter()).getArticle(0).post_excerpt, card.bodyText.getText().toString());

        // A card click opens WebActivity with the article serialised under post_object. Here that
        // is article 107, and the click also sends a "click on article" hit labelled with the
        // category.
        list.getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("107", ((InfoArticlePoJo) article.getSerializableExtra("post_object")).post_id);
        assertEquals("click on article", lastHit().get("&ea"));
        assertEquals("Business", lastHit().get("&el"));

        // a neighbouring tab loads the server's page once it is selected
        tabs.getTabAt(1).view.performClick();
        RecyclerView art = list(1);
        TestSupport.waitFor("Art & Design page 1", () -> titles(art).size() > 0 && !titles(art).contains("(loading)"));
    }

    /** Opens the Technology tab and waits for its first page. */
    private RecyclerView openTechnology() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = homeTab().getView().findViewById(R.id.info_sliding_tabs);
        // Tab 3 is Technology. Idling lets the ViewPager create its fragment before list(3) looks
        // it up.
        tabs.getTabAt(3).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tech = list(3);
        TestSupport.waitFor("page 1", () -> titles(tech).size() == 32);
        return tech;
    }

    @Test
    public void technologyTabPagesOnScrollAndRefreshesOnPull() throws Exception {
        RecyclerView tech = openTechnology();
        int[] rows = TestSupport.rowsAnnounced(tech.getAdapter());

        // Row 31 is the last of the 32 on page 1, so reaching it asks for page 2, which adds 3
        // rows for 35.
        tech.scrollToPosition(31);
        TestSupport.waitFor("page 2", () -> titles(tech).size() == 35);
        assertEquals("rows the list is told of", 35, rows[0]);
        // Page 2 held 3 rows, fewer than a full page of 32, so reaching row 34 asks for nothing
        // more.
        tech.scrollToPosition(34);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a short page ends the paging", 35, tech.getAdapter().getItemCount());

        // The list must be at its top for the pull to count as a refresh.
        tech.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull((SwipeRefreshLayout) tech.getParent());
        TestSupport.waitFor("page 1 again", () -> titles(tech).size() == 32);
        // The refresh hit is labelled "Tech Trend", the category the Technology tab loads.
        assertEquals("refresh", lastHit().get("&ea"));
        assertEquals("Tech Trend", lastHit().get("&el"));
        // paging starts over: the end of page 1 brings page 2 again
        tech.scrollToPosition(31);
        TestSupport.waitFor("page 2 again", () -> titles(tech).size() == 35);
    }

    @Test
    public void failedPagesKeepTheListAndEndTheSpinner() throws Exception {
        RecyclerView tech = openTechnology();
        int[] rows = TestSupport.rowsAnnounced(tech.getAdapter());
        // The page at position 3 is a HomeFragment. Swapping its apiClient changes what every
        // later request gets.
        HomeFragment fragment = (HomeFragment) homeTab().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.info_viewpager + ":3");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tech.getParent();

        // page 2 fails: the footer goes, the shown (and cached) page 1 is not added again
        fragment.apiClient = TestSupport.answering(Observable.error(new IOException("offline")));
        tech.scrollToPosition(31);
        // The failed page 2 removes the footer and adds nothing, so there are still 32 rows and 32
        // announced.
        TestSupport.waitFor("page 2 failed", () -> !titles(tech).contains("(loading)"));
        assertEquals(32, titles(tech).size());
        assertEquals(32, rows[0]);

        // the server answers page 1 with an error: the cache shows, the spinner ends
        fragment.apiClient = TestSupport.answering(Observable.just(
                Response.<InfoArticleResponse>error(500, ResponseBody.create(null, ""))));
        tech.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh);
        // The spinner stops and the 32 cached rows stay shown.
        TestSupport.waitFor("refresh failed", () -> !refresh.isRefreshing());
        assertEquals(32, titles(tech).size());

        // with nothing cached either, the list shows its one empty row
        new ArticleStore(DatabaseHelper.getInstance()).deleteArticlesByCategory("Tech Trend");
        pull(refresh);
        TestSupport.waitFor("refresh failed", () -> !refresh.isRefreshing());
        // The one row is the empty state, and the counter agrees.
        assertEquals(1, tech.getAdapter().getItemCount());
        assertEquals(1, rows[0]);
    }

    @Test
    public void cardBookmarkAlertsGuestAndSavesForUser() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(0);
        // The first card of page 1 is "Coffee Prices Push Cafes to Rethink Menus", article 107.
        TestSupport.waitFor("page 1", () -> titles(list).size() == 7);
        View card = list.getChildAt(0);

        // As a guest, tapping bookmark brings up an alert asking the user to log in.
        bookmark(card);
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("You need to login to bookmarked.", alert.getText().toString());

        // The path read below is this email with each dot written as a comma.
        TestSupport.logIn("Ann Lee", "ann.lee@mail.example", null);
        bookmark(card);
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Bookmarked item Coffee Prices Push Cafes to Rethink Menus", snackbar.getText().toString());
        // An array, so the listener can set the result from inside the anonymous class.
        Object[] saved = {null};
        FirebaseDatabase.getInstance().getReference("production/ann,lee@mail,example/my_articles/107")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        saved[0] = snapshot.getValue(BookmarkPoJo.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        TestSupport.waitFor("the saved bookmark", () -> saved[0] != null);
        assertEquals("Coffee Prices Push Cafes to Rethink Menus", ((BookmarkPoJo) saved[0]).post_title);
        // bookmark_on must come back from Firebase as a whole number, a Long.
        assertTrue(((BookmarkPoJo) saved[0]).bookmark_on instanceof Long);
    }

    /** Taps the card's bookmark button and runs the service it starts, as Android would. */
    private void bookmark(View card) {
        // The button's label must read "Bookmark" before each tap.
        Button button = ((ItemBaseBinding) DataBindingUtil.getBinding(card)).bookmarkButton;
        assertEquals("Bookmark", button.getText().toString());
        // The click starts BookmarkService instead of saving directly. The test builds that
        // service and runs its intent, then idles so the dialog or snackbar it posts appears.
        button.performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(BookmarkService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(BookmarkService.class, service).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's pull down from the top of the list. Robolectric draws no frames, so the spinner's
     * animation, whose end starts the refresh, is ended here as a frame would end it.
     */
    private static void pull(SwipeRefreshLayout view) throws ReflectiveOperationException {
        // Trace: down at y 10, then 30 moves from y 60 to 1510 in steps of 50 at t + y/10 ms, then
        // up at 1510 at t + 200 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 1510; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 1510, 0));
        // The release must leave the layout refreshing; only then is the spinner's end run.
        assertTrue(view.isRefreshing());
        // mRefreshListener is SwipeRefreshLayout's private animation listener, reached by
        // reflection.
        Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinnerEnd.setAccessible(true);
        ((Animation.AnimationListener) spinnerEnd.get(view)).onAnimationEnd(null);
    }
}
