/*
 * Shows the articles of one category in a staggered grid with endless paging and pull to refresh,
 * keeping a local copy in ArticleStore. A new instance shows the cache first, then fetches page 1
 * if the "first_page" argument is set or it is visible; a restored one shows its saved articles.
 * loadArticles fetches pages of 32 on the io scheduler, falls back to the cache or writes it on
 * the computation scheduler, and updates the adapter on the main thread, where page 1 replaces the
 * list and later pages append. initialLoadPending, cleared by every fetch, keeps page 1 from being
 * started again by visibility.
 */
package com.calbero.latte.features.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.FragmentInfoDisplayCategoryBinding;
import com.calbero.latte.common.views.recyclerview.AutoRecyclerView;
import com.calbero.latte.common.views.recyclerview.EndlessStaggeredScrollListener;
import com.calbero.latte.common.views.recyclerview.ItemClickSupport;
import com.calbero.latte.database.ArticleStore;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.infodisplay.network.InfoArticleResponse;
import com.calbero.latte.features.infodisplay.adapter.InfoArticleAdapter;
import com.calbero.latte.features.web.WebActivity;
import com.calbero.latte.network.ApiClient;
import com.calbero.latte.helpers.analytics.Analytics;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeFragment extends RxFragment {

    /**
     * The bundle given to onCreateView; non-null means the list is restored from it and
     * setUserVisibleHint does not fetch.
     */
    private Bundle savedState;
    /**
     * True until the first loadArticles call; loadInitialData and setUserVisibleHint only start
     * page 1 while it holds.
     */
    private boolean initialLoadPending = true;
    private InfoArticleAdapter articleAdapter;
    private AutoRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private EndlessStaggeredScrollListener scrollListener;
    private FragmentInfoDisplayCategoryBinding binding;
    ArticleStore articleStore;
    ApiClient apiClient;

    private String category;

    // converts the response into articles and adds them to the cache of this category
    private List<InfoArticlePoJo> parseArticles(Response<InfoArticleResponse> response) {
        List<InfoArticlePoJo> articles = new ArrayList<>();

        // body() must not be null here; the caller shows the cache instead when it is.
        for (InfoArticleResponse.BodyContent content : response.body().getBody()) {

            InfoArticlePoJo item = new InfoArticlePoJo(content);
            articles.add(item);
            // Each article is cached as it is parsed, off the main thread, after loadArticles has
            // cleared the category for page 1.
            articleStore.insertArticle(item);
        }

        return articles;
    }

    private void loadArticles(final int page, final int limit) {
        // Cleared before the request, so a visibility change during the request does not start a
        // second page-1 fetch.
        initialLoadPending = false;
        // Request on io, unsubscribed with the fragment's lifecycle, request errors turned into a
        // null response, then processed on computation and delivered on the main thread.
        apiClient.getApi().getArticlesApi(category, page, limit)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .onErrorReturn(new Func1<Throwable, Response<InfoArticleResponse>>() {
                    @Override
                    public Response<InfoArticleResponse> call(Throwable throwable) {
                        Log.d("Home page", "null");
                        // A null response sends a failed request into the fallback branch of the
                        // flatMap below.
                        return null;
                    }
                })
                .observeOn(Schedulers.computation())
                .flatMap(new Func1<Response<InfoArticleResponse>, Observable<List<InfoArticlePoJo>>>() {
                    @Override
                    public Observable<List<InfoArticlePoJo>> call(Response<InfoArticleResponse> response) {
                        List<InfoArticlePoJo> articles;
                        // Example: a failed page 1 with 10 cached articles yields those 10, which
                        // then replace the list; a failed page 3 yields an empty list and appends
                        // nothing.
                        if (response == null || response.body() == null) {
                            // Page 1 falls back to the cache; a later page adds nothing, as the
                            // cached articles are already shown.
                            articles = page == 1 ? loadCachedArticles() : new ArrayList<InfoArticlePoJo>();
                        } else {
                            // The cache starts over with page 1 and then gathers the later pages.
                            if (page == 1) {
                                articleStore.deleteArticlesByCategory(category);
                            }

                            articles = parseArticles(response);
                        }

                        return Observable.just(articles);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<InfoArticlePoJo>>() {
                    @Override
                    public void call(List<InfoArticlePoJo> articles) {
                        // The spinner is stopped for every result, including the empty fallback.
                        binding.swipeRefreshLayout.setRefreshing(false);
                        if (page == 1) {
                            articleAdapter.replaceArticles(articles);
                        } else {
                            articleAdapter.addArticles(articles);
                        }
                    }
                });
    }

    private List<InfoArticlePoJo> loadCachedArticles() {
        // Called on the io scheduler from loadInitialData and on the computation scheduler from
        // loadArticles, never on the main thread.
        return articleStore.getArticlesByCategory(category);
    }

    /**
     * Shows the spinner, reads the cache off the main thread and shows it, then fetches page 1
     * if the "first_page" argument is true or the list was already the visible page.
     */
    private void loadInitialData() {
        // Queued with post, so the spinner is switched on after the current main-thread work has
        // finished.
        binding.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefreshLayout.setRefreshing(true);
            }
        });

        Observable.create(new Observable.OnSubscribe<List<InfoArticlePoJo>>() {
            @Override
            public void call(Subscriber<? super List<InfoArticlePoJo>> subscriber) {
                List<InfoArticlePoJo> articles = loadCachedArticles();
                subscriber.onNext(articles);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<InfoArticlePoJo>>() {
                    @Override
                    public void call(List<InfoArticlePoJo> articles) {
                        // The cache is shown first; a successful page 1 then replaces it through
                        // replaceArticles.
                        articleAdapter.addArticles(articles);
                        // getBoolean gives false when "first_page" is missing; the second test
                        // covers a visibility hint that came while category was still null, which
                        // setUserVisibleHint ignored.
                        if(getArguments().getBoolean("first_page") || (initialLoadPending && getUserVisibleHint())) {
                            loadArticles(1, 32);
                        }
                    }
                });
    }

    private void setupRecyclerView() {
        recyclerView = binding.recyclerView;
        articleAdapter = new InfoArticleAdapter(getActivity());
        recyclerView.setAdapter(articleAdapter);
        recyclerView.setHasFixedSize(false);

        // Configure the RecyclerView
        scrollListener =
                new EndlessStaggeredScrollListener(((StaggeredGridLayoutManager) recyclerView.getLayoutManager()), 32) {
                    @Override
                    public void handleEmptyState(boolean empty) {
                        // swipeRefresh is assigned by setupSwipeRefresh, which onCreateView calls
                        // right after this method and before any scroll can reach this callback.
                        swipeRefresh.setEnabled(empty);
                    }

                    @Override
                    public void handleScrollState(int newState) {
                    }

                    @Override
                    public void requestMore(int page, int totalItemsCount) {
                        // The footer is added before the request; onResume also removes any footer
                        // still in the list.
                        articleAdapter.addLoadingFooter();
                        loadArticles(page, 32);
                    }
                };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void setupSwipeRefresh() {
        swipeRefresh = binding.swipeRefreshLayout;
        swipeRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), R.color.accent));
        swipeRefresh.setColorSchemeColors(Color.WHITE);
        // loadContent, called by onCreateView after this setup, raises it to 500.
        binding.swipeRefreshLayout.setDistanceToTriggerSync(250);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Analytics.logRefresh("Home", category);
                // Paging starts over from page 1.
                scrollListener.currentPage = 1;
                loadArticles(1, 32);
            }
        });
    }

    public void loadContent()
    {
        // A null savedState means a fresh instance that shows the cache and may fetch; otherwise
        // only the saved list is shown and no request is made here.
        if(savedState == null) {
            loadInitialData();
        } else {
            // restore the articles saved in onSaveInstanceState
            List<InfoArticlePoJo> savedArticles = (List<InfoArticlePoJo>) savedState.getSerializable("bodyContent");
            // A missing "bodyContent" entry leaves the list empty.
            if(savedArticles != null) {
                articleAdapter.replaceArticles(savedArticles);

            }
        }
        binding.swipeRefreshLayout.setDistanceToTriggerSync(500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be set, as both "category" here and "first_page" later are read from
        // it without a null check.
        category = getArguments().getString("category");
        //get injection
        ((LatteAppApplication) getActivity().getApplication()).getAppComponent().injectHomeFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInfoDisplayCategoryBinding.inflate(inflater, container, false);
        // Kept for loadContent and setUserVisibleHint, so it must be set before loadContent runs
        // below.
        savedState = savedInstanceState;

        // Both setups must come before loadContent, which uses articleAdapter and the refresh
        // layout.
        setupRecyclerView();
        setupSwipeRefresh();

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle("Home");
        }

        loadContent();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached on pause and attached again in onResume, so the click listener is live only
        // while the fragment is resumed.
        ItemClickSupport.detachFrom(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any loading footer still in the list when the screen resumes.
        articleAdapter.removeLoadingFooter();

        ItemClickSupport.attachTo(recyclerView)
                .setOnItemClickListener(
                        new ItemClickSupport.OnItemClickListener() {
                            @Override public void onItemClick(RecyclerView recyclerView, int position, View v) {
                                if (articleAdapter.getArticleCount() > 0) {
                                    // Negative positions are ignored.
                                    if(position >= 0) {
                                        InfoArticlePoJo article = articleAdapter.getArticle(position);
                                        if (article != null) {
                                            Intent intent = new Intent(getActivity(), WebActivity.class);
                                            // Passed under "post_object"; Analytics records the
                                            // article's own category, not this fragment's.
                                            intent.putExtra("post_object", articleAdapter.getArticle(position));
                                            Analytics.logArticleClick("Home", article.post_category);
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save the articles so they are preserved across orientation changes
        if(articleAdapter != null) {
            // The cast needs getArticles to return a Serializable list such as an ArrayList;
            // loadContent reads it back under "bodyContent".
            outState.putSerializable("bodyContent", (Serializable) articleAdapter.getArticles());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // category is null until onCreate runs, so an early hint is ignored here and picked up by
        // loadInitialData; restored instances never fetch from this path.
        if(category != null && initialLoadPending && savedState == null) {
            loadArticles(1, 32);
        }
    }

}
