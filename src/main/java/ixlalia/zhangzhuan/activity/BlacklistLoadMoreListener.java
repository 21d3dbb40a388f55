/*
 * Load-more callback for the blacklist. When the last page was full, it advances the offset by one
 * page, shows the footer spinner and loads with code 60; otherwise it only resets the list's
 * loading state.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;

final class BlacklistLoadMoreListener implements ixlalia.zhangzhuan.view.AnimationCallback {
    final BlacklistActivity activity;

    BlacklistLoadMoreListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        if (!activity.loading) {
            activity.listView.resetLoading();
        } else {
            // For example, offset 0 with page size 20 becomes 20.
            activity.page += activity.pageSize;
            activity.findViewById(R.id.loading_more)
                    .setVisibility(View.VISIBLE);
            activity.loadPage(60);
        }
    }
}
