/*
 * Runs when the list's load animation ends. If the activity's loading flag is set, it fetches the
 * next page; otherwise it resets the list's loading state.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

final class RankLoadMoreListener implements AnimationCallback {
	final RankActivity activity;

	RankLoadMoreListener(RankActivity activity) {
		this.activity = activity;
	}

	public final void onDone() {
		if (this.activity.loading) {
			// Moves the offset forward by one page, e.g. from 0 to 20 when pageSize is 20, and
			// shows the scroll loading footer before loadMore runs.
			this.activity.pageIndex += this.activity.pageSize;
			this.activity.findViewById(R.id.scrollLoadingLayout).setVisibility(View.VISIBLE);
			RankActivity.loadMore(this.activity);
			return;
		}
		this.activity.listView.resetLoading();
	}
}
