/*
 * Starts loading the next album page when scrolling stops with the last item in view.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.AbsListView;

final class AlbumScrollListener implements AbsListView.OnScrollListener {
    final ModelAlbumActivity activity;
    /**
     * These hold the last values from onScroll so that onScrollStateChanged can use them.
     */
    int firstVisibleItem;
    int totalItemCount;
    int visibleItemCount;

    AlbumScrollListener(ModelAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Example: first 12, visible 6 and total 18 give 12 + 6 = 18, so the next page loads if
        // the activity reports more.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.firstVisibleItem + this.visibleItemCount == this.totalItemCount && this.activity.hasMore) {
            this.activity.loadNextPage();
        }
    }
}
