package com.calbero.latte.common.views.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Endless paging for a staggered grid. Position arrays from the layout manager are reduced to
 * their largest entry, then the same page-size rules apply.
 */
public abstract class EndlessStaggeredScrollListener extends RecyclerView.OnScrollListener {
    int previousTotal;

    private int[] lastPositions;
    /**
     * The variable currentPage contains the current page.
     */
    public int currentPage = 1;

    private int visibleThreshold;
    public boolean isLoading;

    /**
     * The variable "layoutManager" contains the
     * StaggeredGridLayoutManager that the RecyclerView uses.
     */
    private StaggeredGridLayoutManager layoutManager;

    /**
     * The constructor method of EndlessStaggeredScrollListener.
     *
     * @param layoutManager    The StaggeredGridLayoutManager que RecyclerView usa
     * @param visibleThreshold Charge the number of items on a page
     */
    public EndlessStaggeredScrollListener(StaggeredGridLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Returns the largest entry, so {7, 9, 8} gives 9. An empty array makes Collections.max throw
     * NoSuchElementException.
     */
    private int findMax(int[] lastPositions) {
        List posList = new ArrayList();
        for (int i = 0; i < lastPositions.length; i++) {
            posList.add(lastPositions[i]);
        }

        return (int) Collections.max(posList);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // handle scroll state change
        handleScrollState(newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        previousTotal = layoutManager.getItemCount();
        checkEmptyState();
        checkLoadMore();
    }

    private void checkLoadMore() {
        lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(null);

        // if nothing is visible, this may be a new view, in which case we want to try loading more items
        if (findMax(lastPositions) == RecyclerView.NO_POSITION) {
            lastPositions = layoutManager.findLastVisibleItemPositions(null);
        }

        // Requests only when the largest position is the last item and previousTotal is a whole
        // multiple of visibleThreshold. For example, 30 items with 10 per page qualifies.
        if (!isLoading && (findMax(lastPositions) + 1 == previousTotal)) {
            // check to see if there are enough items to perform a scroll
            if (previousTotal >= visibleThreshold) {
                // if so, request more items from the next page
                if ((previousTotal % visibleThreshold) == 0) {
                    // currentPage and isLoading are public, so callers can reset paging or block
                    // requests while a page loads.
                    requestMore(++currentPage, previousTotal);
                }
            }
        }
    }

    private void checkEmptyState() {
        int[] firstPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
        // Only the first entry of the array is checked, and previousTotal must be above zero.
        boolean isEmpty = firstPositions[0] == 0 && (previousTotal > 0);

        if (isEmpty) {
            // handle empty state
            handleEmptyState(true);
        } else {
            handleEmptyState(false);
        }
    }

    public abstract void requestMore(int page, int pageSize);

    public abstract void handleScrollState(int newState);

    public abstract void handleEmptyState(boolean isEmpty);
}
