/*
 * Scroll listener for the chat list that loads older messages when the user flings or comes to
 * rest at the top, and otherwise toggles the header between spinner and hint.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;
    /**
     * Last first-visible position seen while the list had items; it keeps its old value when the
     * list is empty.
     */
    int firstVisibleItem;

    ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
        firstVisibleItem = 0;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        if (totalItemCount != 0) {
            this.firstVisibleItem = firstVisibleItem;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Older history loads only when the top row is visible, the list has exactly one header
        // and no history load is running. pageIndex then grows by ten, matching the loader's page
        // size; for example, 10 becomes 20.
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && firstVisibleItem == 0
                && activity.listView.getHeaderViewsCount() == 1
                && !activity.hasHistory) {
            activity.pageIndex = activity.pageIndex + 10;
            activity.hasHistory = true;
            activity.headerProgress
                    .setVisibility(View.VISIBLE);
            activity.headerHint.setVisibility(
                    View.GONE);
            activity.reloadMessages();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && !activity.hasHistory) {
            activity.headerProgress
                    .setVisibility(View.GONE);
            activity.headerHint.setVisibility(
                    View.VISIBLE);
        }
    }
}
