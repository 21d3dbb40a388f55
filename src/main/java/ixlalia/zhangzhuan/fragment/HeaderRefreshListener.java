/*
 * Pull-to-refresh handler for BiddingTabFragment. When viewCreated is already set, the pull is
 * just cancelled by resetting the scroll view. Otherwise it stops any load-more in progress, hides
 * the footer, sets viewCreated, zeroes unreadCount and loads with action 59.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import ixlalia.zhangzhuan.R;

import mivarel.cjx.component.view.OnRefreshListener;

/**
 * 下拉刷新
 * 
 */
final class HeaderRefreshListener implements OnRefreshListener {
    final BiddingTabFragment owner;

    HeaderRefreshListener(BiddingTabFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onRefresh() {
        if (owner.viewCreated) {
            owner.scrollView.reset();
        } else {
            if (owner.listView.isLoading()) {
                owner.listView.resetLoading();
                owner.rootView.findViewById(R.id.scroll_foot).setVisibility(View.GONE);
            }
            owner.viewCreated = true;
            owner.unreadCount = 0;
            owner.loadPage(59);
        }
    }
}
