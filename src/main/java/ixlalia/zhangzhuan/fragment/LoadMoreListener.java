/*
 * Runs when the list's scroll-to-bottom animation ends. For the selected tab it either requests
 * the next page with action 60 or, when paging isn't allowed, resets the list's loading state.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import ixlalia.zhangzhuan.view.AnimationCallback;

/**
 * 滚动到底加载更多
 *
 */
final class LoadMoreListener implements AnimationCallback {
    final RequestTabFragment owner;

    LoadMoreListener(RequestTabFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onDone() {
        // Paging needs no refresh running and a full last page. The offset then advances by one
        // page, for example from 0 to 8 with pageSize 8.
        if (!owner.tabs[owner.selectedTab].loading
                && owner.tabs[owner.selectedTab].loaded) {
            owner.tabs[owner.selectedTab].pageOffset += owner.pageSize;
            owner.footerLoading.setVisibility(View.VISIBLE);
            owner.startLoad(60, owner.selectedTab);
        } else {
            owner.listView.resetLoading();
        }
    }
}
