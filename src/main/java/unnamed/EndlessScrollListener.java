package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener that requests more data when the end of the list is approached.
 */

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * More data is requested when last visible position + threshold exceeds the total. With 20
     * items that first happens at position 19, because 19 + 2 = 21 > 20.
     */
    private int visibleThreshold = 2; // MAKE THIS GREATER IF YOU NEED TO LOAD MUTLIPLE ROWS AT ONCE
    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Starts true, so the first rise in item count (the initial data) ends a load instead of
     * triggering one.
     */
    private boolean loading = true;
    RecyclerView.LayoutManager layoutManager;

    private int startingPageIndex = 0;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the largest per-span position, e.g. {4, 7, 5} gives 7. An empty array gives 0.
     */
    public int findMax(int[] lastVisibleItemPositions) {
        int max = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0 || lastVisibleItemPositions[i] > max)
                max = lastVisibleItemPositions[i];
        }
        return max;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();
        
        // GridLayoutManager must be tested before LinearLayoutManager because it is a subclass of
        // it.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null);
            // get maximum element within the list
            lastVisibleItemPosition = findMax(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        
        // If the total item count shrank, assume the list is invalidated
        // and should be reset back to initial state
        if (totalItemCount < previousTotal) {
            currentPage = this.startingPageIndex;
            previousTotal = totalItemCount;
            // A list emptied to zero waits for the next growth in count before paging resumes.
            if (totalItemCount == 0) loading = true;
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // Stays true until the count grows past previousTotal, so each page is requested once.
            // A load that adds nothing stops further requests until the count grows.
            loading = true;
        }
    }



    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
