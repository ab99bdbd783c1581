/*
 * Drives SearchActivity under Robolectric, started as a SEARCH intent with no query. Queries are
 * typed into the search view's text field and sent with the keyboard's search action. The tests
 * check the results, the category filter dialog, suggestions of earlier queries, and paging on
 * scroll, including failed pages. The RecyclerView is measured and laid out by hand at 480×800
 * whenever its rows or scroll position matter. find searches the search view's own children for
 * its field, suggestion list and Filter button.
 */
package com.calbero.latte.features.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.search.adapter.SearchResultAdapter;
import com.calbero.latte.features.web.WebActivity;
import com.calbero.latte.network.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

import rx.Observable;

/** The search screen as the system's SEARCH intent starts it, against the stand-in article server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Kept so a test can destroy this screen and start another.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Every test begins on a freshly started search screen.
        start();
    }

    private void start() {
        controller = Robolectric.buildActivity(SearchActivity.class, new Intent(Intent.ACTION_SEARCH)).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.search_results_list);
    }

    @Test
    public void queryListsResultsOfTheFilteredCategoriesAndOpensAnArticle() {
        // "the" appears in 36 articles across all four categories, Tech Trend among them.
        search("the");
        // 36 articles of all four categories mention "the"
        assertEquals(36, items().size());
        assertTrue(items().stream().anyMatch(a -> a.post_category.equals("Tech Trend")));

        ListView categories = openFilter();
        for (int i = 0; i < 4; i++) {
            assertTrue(categories.isItemChecked(i)); // all four are searched at first
        }
        // Unchecking items 1 to 3 leaves only item 0 checked.
        for (int i = 1; i < 4; i++) {
            categories.performItemClick(categories.getChildAt(i), i, i);
        }
        // the last checked category cannot be unchecked
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        assertTrue(categories.isItemChecked(0));
        assertEquals(1, categories.getCheckedItemCount());
        // Checking item 2 again selects Business and Science, items 0 and 2.
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        ((View) categories.getParent()).findViewById(R.id.search_filter_apply).performClick();

        // Only 9 of the 36 matches are in those two categories.
        TestSupport.waitFor("Business and Science results", () -> items().size() == 9);
        for (InfoArticlePoJo article : items()) {
            assertTrue(article.post_category.equals("Business") || article.post_category.equals("Science"));
            // A match may be in the title or the excerpt, and case does not matter.
            assertTrue((article.post_title + article.post_excerpt).toLowerCase().contains("the"));
        }
        // the dialog opens again with the chosen categories ("Business,Science,") checked
        categories = openFilter();
        assertEquals(2, categories.getCheckedItemCount());
        assertTrue(categories.isItemChecked(0) && categories.isItemChecked(2));

        InfoArticlePoJo first = items().get(0);
        // Laid out first, since without a layout the row has no view holder to click.
        layOut().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.post_id, ((InfoArticlePoJo) opened.getSerializableExtra("post_object")).post_id);
    }

    @Test
    public void nothingMatchingShowsTheEmptyMessage() {
        search("zebra crossing");
        // A query with no matches gives a single row holding the empty message.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView message = layOut().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.empty_text);
        assertEquals(activity.getString(R.string.search_empty_state), message.getText().toString());
    }

    @Test
    public void queriesAreSuggestedOnTheNextSearchScreen() {
        // Destroying the screen and opening a new one shows that the query outlives the activity.
        search("bees");
        controller.pause().stop().destroy();
        start();

        // "BE" suggests "bees", so the match ignores case.
        queryField().setText("BE");
        ListView suggestions = find(activity.findViewById(R.id.search_view), ListView.class, null);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(1, suggestions.getCount());
        assertEquals("bees", suggestions.getItemAtPosition(0));
        // a click on a suggestion searches it
        suggestions.performItemClick(null, 0, 0);
        TestSupport.waitFor("results", () -> items().size() == 1);
        // Clicking the suggestion runs a search for "bees", whose single result is article 301.
        assertEquals("301", items().get(0).post_id);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // 52 articles (one page) contain an "l": the empty second page adds no rows
        search("l");
        assertEquals(52, items().size());
        scrollToEnd();
        // Right after the scroll, a null row marks page 2 as being fetched.
        assertTrue(items().contains(null)); // the loading row while page 2 is asked for
        TestSupport.waitFor("page 2 answered", () -> !items().contains(null));
        assertEquals(52, items().size());

        // a new query pages from its own page 1: "a" is in all 54 articles
        search("a");
        assertEquals(52, items().size());
        int[] rows = TestSupport.rowsAnnounced(list.getAdapter());
        // page 2 fails first: the loading row goes, and the next scroll asks again
        ApiClient server = activity.searchService;
        activity.searchService = TestSupport.answering(Observable.error(new IOException("offline")));
        scrollToEnd();
        TestSupport.waitFor("page 2 failed", () -> !items().contains(null));
        // The failure removes the loading row and adds nothing, leaving 52.
        assertEquals(52, items().size());
        activity.searchService = server;
        // With the client restored, the next scroll asks for page 2 again and gets the last 2
        // rows, 54 in all.
        scrollToEnd();
        TestSupport.waitFor("page 2", () -> items().size() == 54 && !items().contains(null));
        assertEquals(54, list.getAdapter().getItemCount());
        assertEquals("rows the list is told of", 54, rows[0]);

        // a new query while the network fails ends its spinner with the empty message
        activity.searchService = TestSupport.answering(Observable.error(new IOException("offline")));
        // With this new query also failing, the spinner still stops and a single row is shown.
        search("bees");
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout)).isRefreshing());
    }

    private void search(String query) {
        EditText field = queryField();
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Returns once the adapter holds anything.
        TestSupport.waitFor("results of " + query, () -> !items().isEmpty());
    }

    private void scrollToEnd() {
        // Laid out before the scroll so the list has a size. Laid out again after it, so the
        // scroll takes effect and the end is reached, which asks for the next page.
        layOut().scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut();
    }

    /**
     * Measures and lays the list out at a fixed 480×800, since the tests need its rows placed at
     * once.
     */
    private RecyclerView layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private ListView openFilter() {
        // The Filter button is found by its text inside the search view.
        find(activity.findViewById(R.id.search_view), Button.class, "Filter").performClick();
        TestSupport.waitFor("filter dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("search_filter") != null);
        CategoryFilterDialog dialog = (CategoryFilterDialog) activity.getSupportFragmentManager().findFragmentByTag("search_filter");
        ListView categories = dialog.requireView().findViewById(R.id.SearchFilterList);
        // AT_MOST lets the list take the height of its rows, so getChildAt finds all four
        // categories.
        categories.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        categories.layout(0, 0, 480, 800);
        return categories;
    }

    private EditText queryField() {
        return find(activity.findViewById(R.id.search_view), EditText.class, null);
    }

    private List<InfoArticlePoJo> items() {
        return ((SearchResultAdapter) list.getAdapter()).getItems();
    }

    /** The first view of the type (with the text, if given) under root, depth first. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
