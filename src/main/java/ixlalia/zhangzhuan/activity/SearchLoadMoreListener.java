/*
 * Animation callback that loads the next search page of 10 once the load-more animation finishes,
 * but only while the last page came back full.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.view.AnimationCallback;

final class SearchLoadMoreListener implements AnimationCallback {
    final ModelSearchActivity activity;

    SearchLoadMoreListener(ModelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        if (this.activity.isRefreshing) {
            this.activity.pageOffset += 10;
            this.activity.findViewById(2131099719).setVisibility(View.VISIBLE);
            // Start value 60 marks this as a load-more request for SearchLoadUpdater.
            this.activity.loadPage(60);
        }
    }
}
