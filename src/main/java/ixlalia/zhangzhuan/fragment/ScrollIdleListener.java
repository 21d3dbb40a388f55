/*
 * Asks HomeFragment to load more of its first list once scrolling settles to idle with that list
 * at its bottom. Any other scroll state is ignored.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.AbsListView.OnScrollListener;

import ixlalia.zhangzhuan.view.pinterest.OnScrollStateListener;

/**
 * 滚动结束时加载数据
 *
 */
final class ScrollIdleListener implements OnScrollStateListener {
    final HomeFragment owner;

    ScrollIdleListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onScrollStateChanged(final int scrollState) {
        if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && owner.firstList.isScrolledToBottom()) {
            owner.loadMoreFirst();
        }
    }
}
