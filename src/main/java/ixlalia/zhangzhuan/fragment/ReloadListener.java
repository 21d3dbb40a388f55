/*
 * Runs when an animation finishes, for a BiddingTabFragment: when its viewCreated is false and
 * refreshing is true, it adds 8 to unreadCount, shows scroll_foot and calls loadPage with 60;
 * otherwise it calls resetLoading on the list view.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

final class ReloadListener implements AnimationCallback {

	final BiddingTabFragment fragment;

	ReloadListener(BiddingTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDone() {
		if (!this.fragment.viewCreated && this.fragment.refreshing) {
			this.fragment.unreadCount = this.fragment.unreadCount + 8;
			this.fragment.rootView.findViewById(R.id.scroll_foot).setVisibility(View.VISIBLE);
			this.fragment.loadPage(60);
		} else {
			this.fragment.listView.resetLoading();
		}
	}
}
