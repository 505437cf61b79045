package com.mingle.twine.adapters;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * This is the scroll listener of the recyclerview
 * It helps to load more items in the list when scrolled to the bottom of the list
 * <p>
 * Usage:
 * <p>
 * After setting the adapter, call this setter to indicate that listener is still loading, set it to false when it done
 *
 * @see LoadMoreScrollListener#setLoading(boolean isLoading)
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 2; //only load when nearest end of list
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;

    RecyclerView.LayoutManager layoutManager;
    /**
     * Set on the first drag and never cleared. Until the user drags, layout passes and
     * programmatic scrolls cannot trigger a load.
     */
    private boolean userScrolled;


    public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Scales the threshold to whole rows, e.g. 2 rows of 3 spans gives a threshold of 6.
     */
    public LoadMoreScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * Set whether the list is in a loading state or not
     * while it is true, no more items are requested
     *
     * @param isLoading true or false
     */
    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
            userScrolled = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        int totalItemCount = this.layoutManager.getItemCount();
        // Stays 0 for any other layout manager.
        int lastVisibleItem = 0;

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItems = ((StaggeredGridLayoutManager) this.layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItem = findMaximum(lastVisibleItems);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager also takes this branch, since it extends LinearLayoutManager.
            lastVisibleItem = ((LinearLayoutManager) this.layoutManager).findLastVisibleItemPosition();
        }

        //check and reset scroll when the item count shrinks
        if (totalItemCount < previousTotal) {
            // A smaller count is taken as a new list, so paging restarts at page 0. An empty list
            // waits for items before a load can fire.
            this.currentPage = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) { this.loading = true; }
        }
        // If its still loading, we check to see if the itemCount is greater than the last itemCount.
        // If it is, then we know it has finished loading
        if (loading && (totalItemCount > previousTotal)) {
            // A rise in item count ends the loading state even if setLoading(false) was never
            // called.
            loading = false;
            previousTotal = totalItemCount;
        }


        // With 20 items and a threshold of 2, this fires once the last visible position is 19.
        // With 3 spans (threshold 6) it fires from position 15 on.
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount && userScrolled) {
            // End has been reached
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }

    }

    /**
     * Largest last-visible position across the staggered spans. Returns 0 for an empty array.
     */
    public int findMaximum(int[] lastVisibleItems) {
        int maxOfAll = 0;
        for (int i = 0; i < lastVisibleItems.length; i++) {
            if (i == 0) {
                maxOfAll = lastVisibleItems[i];
            } else if (lastVisibleItems[i] > maxOfAll) {
                maxOfAll = lastVisibleItems[i];
            }
        }
        return maxOfAll;
    }

    /**
     * Leaves loading false, unlike the initial state. The next drag past the threshold fires
     * onLoadMore without waiting for the count to grow.
     */
    public void reset() {
        // sets loading to false and resets the page counters
        loading = false;
        previousTotal = 0;
        currentPage = 0;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
