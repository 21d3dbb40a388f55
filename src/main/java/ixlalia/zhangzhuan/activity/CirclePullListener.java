/*
 * Load-more callback for the circle list. With hasMore set, it advances pageIndex by pageLimit,
 * shows the footer spinner and calls loadMore; otherwise it resets the list's loading state.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

final class CirclePullListener implements AnimationCallback {
    final CircleActivity activity;

    CirclePullListener(CircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        if (!activity.hasMore) {
            activity.listView.resetLoading();
        } else {
            // For example, index 0 with a limit of 10 becomes 10.
            activity.pageIndex += activity.pageLimit;
            activity.findViewById(R.id.loading_more)
                    .setVisibility(View.VISIBLE);
            CircleActivity.loadMore(activity);
        }
    }
}
