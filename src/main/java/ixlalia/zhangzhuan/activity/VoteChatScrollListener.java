/*
 * Drives paging of VoteDetailActivity's chat list, with each scroll event recording how far the
 * list reaches. A next page loads only when the last item is visible, exactly one footer is
 * attached and no load is pending. loadNextPage then advances page by pageSize, marks loaded,
 * shows the loading footer and calls loadList. VoteChatLoadRunnable later clears loaded, which
 * allows the next request.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class VoteChatScrollListener implements OnScrollListener {
        /** vote activity */
        final VoteDetailActivity activity;
        /**
         * Index just past the last visible row, from the latest onScroll. It equals totalItems
         * when the end of the list is on screen.
         */
        int lastVisibleItem;
        int totalItems;

        VoteChatScrollListener(VoteDetailActivity activity) {
            super();
            this.lastVisibleItem = 0;
            this.totalItems = 0;
            this.activity = activity;
        }

        private void loadNextPage() {
            // page is an item offset, not a page number: with pageSize 10 it goes 0, 10, 20.
            activity.page += activity.pageSize;
            activity.loaded = true;
            activity.footerLoadingView.setVisibility(View.VISIBLE);
            activity.footerEndView.setVisibility(View.GONE);
            activity.loadList();
        }

        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An empty list never triggers a load and leaves the stored positions unchanged.
            if (totalItemCount == 0) {
                return;
            }
            // Handles the case where every row fits on screen, so no scroll can reach the end; for
            // example, 5 visible of 5 total loads the next page here.
            if (visibleItemCount == totalItemCount
                    && activity.listView.getFooterViewsCount() == 1
                    && !activity.loaded) {
                loadNextPage();
            }
            this.totalItems=totalItemCount;
            lastVisibleItem = firstVisibleItem + visibleItemCount;
        }
        /**
         * Loads the next page when the list stops or flings at its end;
         * a touch scroll shows the end footer again.
         */
    @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: first visible 12 plus 8 visible gives lastVisibleItem 20, which matches
            // totalItems 20. The loaded check stops a second request while one is running.
            if ((scrollState == OnScrollListener.SCROLL_STATE_FLING
                    || scrollState == OnScrollListener.SCROLL_STATE_IDLE)
                    && lastVisibleItem == totalItems
                    && activity.listView.getFooterViewsCount() == 1
                    && !activity.loaded) {
                loadNextPage();
            } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                    && !activity.loaded) {
                activity.footerLoadingView.setVisibility(View.GONE);
                activity.footerEndView.setVisibility(View.VISIBLE);
            }
        }
    }
