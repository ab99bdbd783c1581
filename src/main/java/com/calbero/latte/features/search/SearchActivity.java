/*
 * Search screen: a MaterialSearchView query plus a category filter drives paged calls to the
 * search API, whose results fill a SearchResultAdapter list with endless scrolling and
 * pull-to-refresh. Submitting clears the list, shows the spinner and loads page 1; scrolling near
 * the end adds a loading row and loads the next page; refresh and a new filter both resubmit the
 * current query. Results are appended on the main thread, stop the spinner and add the query as a
 * suggestion, saved through ProfileManager on pause and reloaded on resume. The result list
 * survives recreation through saved state.
 */
package com.calbero.latte.features.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.SearchFragmentBinding;
import com.calbero.latte.common.base.BaseActivity;
import com.calbero.latte.common.util.KeyboardUtils;
import com.calbero.latte.common.views.recyclerview.DividerDecoration;
import com.calbero.latte.common.views.recyclerview.EndlessLinearScrollListener;
import com.calbero.latte.common.views.recyclerview.ItemClickSupport;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.infodisplay.network.InfoArticleResponse;
import com.calbero.latte.features.search.adapter.SearchResultAdapter;
import com.calbero.latte.features.search.listener.SearchQueryListener;
import com.calbero.latte.features.web.WebActivity;
import com.calbero.latte.network.ApiClient;
import com.calbero.latte.profile.ProfileManager;
import com.calbero.latte.helpers.analytics.Analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity implements SearchQueryListener {

    /**
     * Injected in onCreate through the app component; package access lets SearchActivityInjector
     * set it too.
     */
    @Inject
    ProfileManager profileStore;

    @Inject
    ApiClient searchService;

    private MaterialSearchView searchView;
    private SearchFragmentBinding binding;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView resultList;
    private SearchResultAdapter resultAdapter;

    /**
     * Default filter selects all four category keys; CategoryFilterDialog replaces it with its own
     * comma-ended string.
     */
    private String categories = "Business,Art,Science,Tech Trend";
    /**
     * Sent to the API as the page size and also used to turn item counts into page numbers.
     */
    private int pageSize = 52;

    /**
     * In-memory suggestions, replaced in each onResume and written back in each onPause.
     */
    private List<String> suggestions=new ArrayList<>();

    /**
     * Converts each BodyContent into an InfoArticlePoJo; the caller checks the response and its
     * body for null first.
     */
    private List<InfoArticlePoJo> toArticles(Response<InfoArticleResponse> response) {
        List<InfoArticlePoJo> result = new ArrayList<>();

        for (InfoArticleResponse.BodyContent item : response.body().getBody()) {

            result.add(new InfoArticlePoJo(item));
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        ((LatteAppApplication) getApplication()).getAppComponent().injectSearchActivity(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);

        // All three set-up calls must finish before the restore below, which uses searchView,
        // resultAdapter and refreshLayout.
        setupSearchView();
        setupRefresh();
        setupResultList();


        // On recreation the saved results are put back and the list area shown without a new
        // request.
        if (savedInstanceState != null) {
            searchView.clearFocus();

            List<InfoArticlePoJo> results = (List<InfoArticlePoJo>) savedInstanceState.getSerializable("bodyContent");
            resultAdapter.replaceItems(results);

            refreshLayout.setVisibility(View.VISIBLE);
        }

        // Runs on every creation so the keyboard does not open over the search view at start.
        searchView.clearFocus();
        KeyboardUtils.hideKeyboard(searchView);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Writes the suggestions gathered since onResume, including queries added by completed
        // searches.
        profileStore.saveSuggestions(suggestions);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from ProfileManager each time the screen returns, discarding the in-memory list.
        suggestions = profileStore.loadSuggestions();
        searchView.setSuggestions(suggestions.toArray(new String[suggestions.size()]));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The cast needs getItems to return a Serializable list at runtime; onCreate reads it back
        // under the same key.
        if (null != resultAdapter)

            outState.putSerializable("bodyContent", (Serializable) resultAdapter.getItems());

    }

    private void setupResultList() {

        resultList = binding.resultsList;

        resultAdapter = new SearchResultAdapter(this);
        resultList.setAdapter(resultAdapter);

        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.addItemDecoration(new DividerDecoration(this));

        // Asks for the next page as scrolling nears the end; e.g. 52 loaded items with pageSize 52
        // gives page 52 / 52 + 1 = 2.
        EndlessLinearScrollListener endlessScrollListener = new EndlessLinearScrollListener((LinearLayoutManager) resultList.getLayoutManager(), pageSize) {
            @Override
            public void requestMore(int page, int totalItemsCount) {

                // Shows the loading row before the request starts.
                resultAdapter.addLoadingIndicator();


                // Uses the filter and query current at scroll time.
                loadArticles(categories, searchView.getCurrentQuery(), totalItemsCount / pageSize + 1, pageSize);

            }


            @Override
            public void handleScrollState(int newState) {
            }

            @Override
            public void handleEmptyState(boolean isEmpty) {
            }
        };

        resultList.addOnScrollListener(endlessScrollListener);

        ItemClickSupport.attachTo(resultList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                InfoArticlePoJo article = resultAdapter.getItem(position);
                // Taps are ignored when getItem returns null.
                if (article != null && resultAdapter.getItemCount() > 0) {

                    Analytics.logArticleClick(getScreenName(), article.post_category);
                    Intent intent = new Intent(SearchActivity.this, WebActivity.class);

                    intent.putExtra("post_object", article);

                    startActivity(intent);

                }
            }
        });
    }

    private void setupRefresh() {
        refreshLayout = binding.refreshLayout;

        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.accent));
        refreshLayout.setColorSchemeColors(Color.WHITE);
        // 500 sets how far the user must pull before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(500);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resubmits the current query, which clears the list and loads page 1 through
                // onQueryTextSubmit.
                searchView.setQuery(searchView.getCurrentQuery(), true);
            }
        });
    }

    private void setupSearchView() {
        searchView = binding.searchView;

        searchView.showSearch(false);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to the view's default handling; searches run only
                // on submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {


                refreshLayout.setVisibility(View.VISIBLE);

                // Clearing first makes page 1 start a fresh list, since results are only ever
                // appended.
                resultAdapter.clearItems();

                // Posted so it runs after the layout pass; calling setRefreshing before the view
                // is laid out may not show the spinner.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });

                loadArticles(categories, query, 1, pageSize);
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search bar ends the whole screen.
                finish();
            }
        });

        searchView.setOnFilterViewListener(new MaterialSearchView.OnFilterViewListener() {
            @Override
            public void onFilterClick(View v) {

                // The current categories go in as search_filter so the dialog can pre-check them;
                // its choice comes back through onSearch.
                searchView.clearFocus();
                CategoryFilterDialog filterDialog = CategoryFilterDialog.newInstance();

                Bundle args = new Bundle();
                args.putString("search_filter", categories);

                filterDialog.setArguments(args);
                filterDialog.show(getSupportFragmentManager(), "search_filter");

            }
        });
        
        // suggestions is still empty here; onResume fills it.
        searchView.setSuggestions(suggestions.toArray(new String[suggestions.size()]));
        searchView.setSubmitOnClick(true);

    }


    /**
     * Fetches one page and appends it. onErrorReturn turns any error into null, and the flatMap
     * turns a null response or body into an empty list, so a failed request still reaches the
     * subscriber and stops the spinner.
     */
    private void loadArticles(String category, String query, int pageIndex, int pageSize) {

        // The request and mapping run on new threads and only the final step moves to the main
        // thread, where the adapter and views are touched; bindToLifecycle ties the subscription
        // to the activity's lifecycle.
        searchService.getApi().getSearchArticlesApi(category, query, pageIndex, pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .compose(bindToLifecycle())
                .onErrorReturn(new Func1<Throwable, Response<InfoArticleResponse>>() {
                    @Override
                    public Response<InfoArticleResponse> call(Throwable error) {

                        return null;
                    }
                })
                .flatMap(new Func1<Response<InfoArticleResponse>, Observable<List<InfoArticlePoJo>>>() {
                    @Override
                    public Observable<List<InfoArticlePoJo>> call(final Response<InfoArticleResponse> articleResponse) {
                        // A failed request or an empty answer ends the spinner with no new results.
                        if (articleResponse == null || articleResponse.body() == null) {
                            return Observable.just(new ArrayList<InfoArticlePoJo>());
                        }
                        return Observable.just(toArticles(articleResponse));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<InfoArticlePoJo>>() {

                    @Override
                    public void call(List<InfoArticlePoJo> articles) {

                        // Logs each search that reaches here, including empty or failed ones, with
                        // the category string that was sent.
                        Analytics.logSearch(query, category);

                        // Appends, so endless-scroll pages extend the list, while a fresh submit
                        // relies on clearItems having run first.
                        resultAdapter.addItems(articles);
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        // Remember the query as a suggestion when search result is returned
                        if (!suggestions.contains(query)) {
                            suggestions.add(query);
                            searchView.setSuggestions(suggestions.toArray(new String[suggestions.size()]));
                        }

                    }
                });


    }

    @Override
    public void onSearch(String categories) {
        // The category string from the filter dialog, for example "Business,Art,", replaces
        // categories, then the current query is handed back to searchView.
        this.categories = categories;
        searchView.setQuery(searchView.getCurrentQuery(), true);
    }

    @Override
    public void onBackPressed() {

        // While searchView.isSearchOpen() is true, back only clears focus and the screen stays open.
        if (searchView.isSearchOpen()) {
            searchView.clearFocus();
            return;
        }
        super.onBackPressed();

    }

    @Override
    public String getScreenName() {
        // Used as the screen label in the article-click analytics event.
        return "Search";
    }
}
