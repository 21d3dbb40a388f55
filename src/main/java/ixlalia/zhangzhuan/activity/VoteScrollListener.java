package ixlalia.zhangzhuan.activity;

import android.widget.AbsListView;

import ixlalia.zhangzhuan.view.pinterest.OnScrollStateListener;

final class VoteScrollListener implements OnScrollStateListener {
	final ModelVoteActivity activity;

	VoteScrollListener(ModelVoteActivity activity) {
		this.activity = activity;
	}

	public final void onScrollStateChanged(int scrollState) {
		// More is loaded only once scrolling has stopped at the bottom.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.activity.listView.isScrolledToBottom()) {
			this.activity.loadMore();
		}
	}
}
