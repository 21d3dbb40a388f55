/*
 * Handles pull-to-refresh on the circle fragment. If a refresh is already running, it only resets
 * the scroll view. Otherwise it cancels any pending load-more and reloads the list from the first
 * page.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.view.OnRefreshListener;

final class CountdownListener implements OnRefreshListener {
    final CircleFragment host;

    CountdownListener(CircleFragment circleFragment) {
        this.host = circleFragment;
    }

    @Override
    public final void onRefresh() {
        if (this.host.refreshing) {
            this.host.refreshScrollView.reset();
        } else {
            // Cancelling a load-more in flight clears its loading footer and failure view before
            // the first page comes back.
            if (this.host.listView.isLoading()) {
                this.host.listView.resetLoading();
                this.host.rootView.findViewById(R.id.load_fail).setVisibility(View.GONE);
            }
            // While refreshing is set, this method and CircleLoadMoreListener turn away further
            // requests.
            this.host.refreshing = true;
            this.host.pageIndex = 0;
            this.host.loadData(59);
        }
    }
}
