/*
 * Runs when the list's load-more animation ends. It either stops the footer when nothing more
 * exists or moves the offset forward one page and loads it.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

final class LoadMoreListener implements AnimationCallback {
    final CircleMsgActivity activity;

    LoadMoreListener(CircleMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        if (!activity.hasMore) {
            activity.listView.resetLoading();
            return;
        } else {
            // The start offset moves by one page, for example 0 becomes 20 with pageSize 20.
            activity.page = activity.pageSize + activity.page;
            activity.findViewById(R.id.loading_bar2).setVisibility(View.VISIBLE);
            activity.loadMessages(60);
            return;
        }
    }
}
