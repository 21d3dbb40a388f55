/*
 * Animation callback that pages the red-packet list. If a refresh is running or no more pages
 * exist, it only ends the loading state; otherwise it advances pageOffset and loads the next page
 * with code 60.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

final class RedpacketPagingListener implements AnimationCallback {
	final RedpacketActivity activity;
	RedpacketPagingListener(RedpacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		if (activity.resumed || !activity.hasMore) {
			activity.listView.resetLoading();
		} else {
			// For example, an offset of 0 with a pageSize of 10 becomes 10 before the load.
			activity.pageOffset += activity.pageSize;
			activity.findViewById(R.id.scrollLoadingLayout).setVisibility(View.VISIBLE);
			activity.loadList(60, activity.pageOffset);
		}
	}
}
