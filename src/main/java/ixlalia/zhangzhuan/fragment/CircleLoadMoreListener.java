/*
 * When the list's load-more animation finishes, this either cancels the loading state or moves the
 * fragment's page offset forward and starts another list load.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

final class CircleLoadMoreListener implements AnimationCallback {
    final CircleFragment host;

    CircleLoadMoreListener(CircleFragment circleFragment) {
        this.host = circleFragment;
    }

    @Override
    public final void onDone() {
        // MessageListThread sets endReached to true only after a full page of 8, so a short page
        // or a refresh in progress stops here.
        if (this.host.refreshing || !this.host.endReached) {
            this.host.listView.resetLoading();
            return;
        }
        // The offset moves by the page size of 8, so 0 becomes 8 for the second page.
        this.host.pageIndex += 8;
        this.host.rootView.findViewById(R.id.load_fail).setVisibility(View.VISIBLE);
        this.host.loadData(60);
    }
}
