package com.calbero.latte.common.views.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages through a list by calling requestMore when the last item is visible. previousTotal must
 * also be a whole multiple of visibleThreshold.
 */
public abstract class EndlessLinearScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal;
    /**
     * The variable currentPage contains the current page.
     */
    private int currentPage = 1;

    private int visibleThreshold;
    private boolean isLoading;

    /**
     * The variable "layoutManager" contains the LinearLayoutManager
     * that the RecyclerView uses.
     */
    private LinearLayoutManager layoutManager;

    /**
     * The constructor method of EndlessLinearScrollListener.
     *
     * @param layoutManager    The LinearLayoutManager that the RecyclerView uses
     * @param visibleThreshold The number of items contained in a page
     */
    protected EndlessLinearScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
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

        // previousTotal is refreshed on every scroll, before both checks that read it.
        previousTotal = layoutManager.getItemCount();
        checkEmptyState();
        checkLoadMore();
    }

    private void checkLoadMore() {
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // if nothing is visible, this may be a new view, in which case we want to try loading more items
        if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }

        if (!isLoading && (lastVisibleItemPosition + 1 == previousTotal)) {
            // check to see if there are enough items to perform a scroll
            if (previousTotal >= visibleThreshold) {
                // if so, request more items from the next page
                if ((previousTotal % visibleThreshold) == 0) {
                    // Pre-increment means currentPage advances before the call, so the first
                    // request is for page 2. With visibleThreshold 20, reaching item 20 of 20
                    // requests page 2. At 35 items the last page was short, so nothing is
                    // requested.
                    requestMore(++currentPage, previousTotal);
                }
            }
        }
    }

    private void checkEmptyState() {
        // isEmpty also needs previousTotal above zero, so a count of zero never reports empty.
        boolean isEmpty = layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && (previousTotal > 0);

        // handle empty state
        handleEmptyState(isEmpty);
    }

    /**
     * Method to handle additional loading from next pages.
     */
    public abstract void requestMore(int page, int pageSize);

    /**
     * Handle extra scroll state changes.
     */
    public abstract void handleScrollState(int newState);

    /**
     * Handle empty state.
     */
    public abstract void handleEmptyState(boolean isEmpty);
}
