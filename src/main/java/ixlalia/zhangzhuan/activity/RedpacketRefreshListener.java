/*
 * Pull-to-refresh handler. While a refresh is already running (resumed is true) it only resets the
 * pull view; otherwise it cancels any bottom paging, marks the refresh as running and reloads from
 * offset 0 with code 59.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.view.OnRefreshListener;

final class RedpacketRefreshListener implements OnRefreshListener {
	final RedpacketActivity activity;
	RedpacketRefreshListener(RedpacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.resumed) {
			activity.scrollView.reset();
		} else {
			if (activity.listView.isLoading()) {
				activity.listView.resetLoading();
				activity.findViewById(R.id.scrollLoadingLayout).setVisibility(View.GONE);
			}
			activity.resumed = true;
			activity.pageOffset = 0;
			activity.loadList(59, activity.pageOffset);
		}
	}
}
