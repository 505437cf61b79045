/*
 * Watches a RecyclerView's scroll and calls onLoadMore with a growing page number when the first
 * visible row comes within the threshold of the top of the list. A load counts as finished once
 * the layout manager reports more items than it did when the load began. Until then no further
 * request is made. If the item count falls, the page count restarts at 0.
 */
package com.mingle.twine.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 2; //only load when nearest start of list
    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Starts true, so nothing is requested until the first items arrive and the count rises above
     * zero.
     */
    private boolean loading = true;

    RecyclerView.LayoutManager layoutManager;
    private int pendingState;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        int totalItemCount = this.layoutManager.getItemCount();
        // Stays 0 for a layout manager of neither known type, which always passes the near-top
        // test.
        int firstVisibleItem = 0;

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] firstVisibleItems = ((StaggeredGridLayoutManager) this.layoutManager).findFirstVisibleItemPositions(null);

            // For a staggered grid, the lowest first visible position over all spans is used.
            firstVisibleItem = findMinimum(firstVisibleItems);
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition();
        }

        //check and reset scroll when the item count shrinks
        if (totalItemCount < previousTotal) {
            this.currentPage = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) { this.loading = true; }
        }
        // If its still loading, we check to see if the itemCount is greater than the last itemCount.
        // If it is, then we know it has finished loading
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }


        // With a threshold of 2, a first visible position of 0, 1 or 2 asks for the next page,
        // while position 3 does not.
        if (!loading && (firstVisibleItem - visibleThreshold) <= 0) {
            // Start has been reached
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
        pendingState = pendingState;

    }

    /**
     * Returns the smallest value in the array, or 0 for an empty array.
     */
    public int findMinimum(int[] firstVisibleItems) {
        int minSize = 0;
        for (int i = 0; i < firstVisibleItems.length; i++) {
            if (i == 0) {
                minSize = firstVisibleItems[i];
            } else if (firstVisibleItems[i] < minSize) {
                minSize = firstVisibleItems[i];
            }
        }
        return minSize;
    }


    /**
     * Receives the new page number and the item count at the moment it fired. The page number is 1
     * on the first call and again after the count has shrunk.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
