/*
 * Runs when the list reaches its load-more point. It advances start by one page and loads in mode
 * 60, unless a load is already running or the last page was short.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import ixlalia.zhangzhuan.view.AnimationCallback;

final class VoteLoadMoreListener implements AnimationCallback {
    final VoteFragment fragment;

    VoteLoadMoreListener(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        if (!fragment.refreshing && fragment.hasMore) {
            fragment.start += fragment.pageSize;
            fragment.rootView.findViewById(2131099719).setVisibility(View.VISIBLE);
            fragment.loadPage(60);
            return;
        }
        // Otherwise the list's loading indicator is reset at once.
        fragment.listView.resetLoading();
    }
}
