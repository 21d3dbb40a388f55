/*
 * Pages the detail list from scroll events. A next page is asked for when every item fits on
 * screen, or when a fling or idle state leaves the last item visible. It is asked for only while
 * the list has exactly one footer and isLoading is false.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.AbsListView;

final class RequestDetailScrollListener implements AbsListView.OnScrollListener {
  final RequestDetailActivity activity;
  /**
   * The position just past the last visible item, and the item total, from the latest onScroll
   * with items; equal values mean the bottom is on screen.
   */
  int lastVisibleItem;
  int totalItemCount;

  RequestDetailScrollListener(RequestDetailActivity activity) {
    this.activity = activity;
    lastVisibleItem = 0;
    totalItemCount = 0;
  }

  private void loadNextPage() {
    // next page
    activity.pageIndex += activity.pageSize;
    activity.isLoading = true;
    // start loading
    activity.footerLoading.setVisibility(View.VISIBLE);
    activity.footerEnd.setVisibility(View.GONE);
    // do loading
    activity.loadDetail();
  }

  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    if (totalItemCount != 0) {
      if ((visibleItemCount == totalItemCount)
          && (activity.listView.getFooterViewsCount() == 1)) {
        // not already loading
        if (!activity.isLoading) {
          loadNextPage();
        }
      }
      this.totalItemCount = totalItemCount;
      lastVisibleItem = (firstVisibleItem + visibleItemCount);
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // common strategy to load page when reach the bottom
    if (((scrollState == SCROLL_STATE_FLING) || (scrollState == SCROLL_STATE_IDLE))
        && (lastVisibleItem == totalItemCount)
        && (activity.listView.getFooterViewsCount() == 1)) {
      // not already loading
      if (!activity.isLoading) {
        loadNextPage();
      }
    } else
      // user swipe the screen
      if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
        // On a touch scroll while no load is running, the footer goes back to its end state.
        if (!activity.isLoading) {
          activity.footerLoading.setVisibility(View.GONE);
          activity.footerEnd.setVisibility(View.VISIBLE);
        }
      }
  }
}
