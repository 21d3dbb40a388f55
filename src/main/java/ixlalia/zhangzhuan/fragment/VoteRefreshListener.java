/*
 * Handles a pull refresh on the scroll view by reloading from offset 0 in mode 59.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import mivarel.cjx.component.view.OnRefreshListener;

final class VoteRefreshListener implements OnRefreshListener {
    final VoteFragment fragment;

    VoteRefreshListener(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // While a load is running, the pull is dropped and the scroll view is reset.
        if (fragment.refreshing) {
            fragment.scrollView.reset();
            return;
        }
        // A pending load-more has its footer and loading state cleared here, but its thread is not
        // stopped.
        if (fragment.listView.isLoading()) {
            fragment.listView.resetLoading();
            fragment.rootView.findViewById(2131099719).setVisibility(View.GONE);
        }
        fragment.refreshing = true;
        fragment.start = 0;
        fragment.loadPage(59);
    }
}
