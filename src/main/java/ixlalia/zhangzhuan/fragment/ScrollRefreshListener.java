/*
 * Pull-to-refresh handler for RequestTabFragment's selected tab. A pull while that tab is already
 * refreshing is just reset. Otherwise any pending load-more is cancelled, the page offset returns
 * to 0, and action 59 reloads the first page.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import mivarel.cjx.component.view.OnRefreshListener;

/**
 * 下拉加载数据
 *
 */
final class ScrollRefreshListener implements OnRefreshListener {
    final RequestTabFragment owner;

    ScrollRefreshListener(RequestTabFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onRefresh() {
        if (owner.tabs[owner.selectedTab].loading) {
            owner.scrollView.reset();
        } else {
            if (owner.listView.isLoading()) {
                owner.listView.resetLoading();
                owner.footerLoading.setVisibility(View.GONE);
            }
            owner.tabs[owner.selectedTab].pageOffset = 0;
            owner.startLoad(59, owner.selectedTab);
        }
    }
}
