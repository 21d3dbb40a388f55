/*
 * Handles pull-to-refresh on the first page by restarting its list from offset zero in mode 59.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import ixlalia.zhangzhuan.R;

import mivarel.cjx.component.view.OnRefreshListener;

final class FirstRefreshListener implements OnRefreshListener {
	final HomeFragment homeFragment;
	
	FirstRefreshListener(final HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void onRefresh() {
		// If a reload is already running, the refresh header is just collapsed, so no second
		// request starts.
		if (homeFragment.firstRefreshing) {
			homeFragment.firstScroll.reset();
		} else {
			// A load-more still in flight is marked finished and its spinner hidden before the
			// refresh begins.
			if (homeFragment.firstLoading) {
				homeFragment.firstLoading = false;
				((View) homeFragment.pageViews.get(0)).findViewById(R.id.progress_bar).setVisibility(View.GONE);
			}
			homeFragment.firstRefreshing = true;
			homeFragment.firstOffset = 0;
			homeFragment.loadFirstPage(59);
		}
	}
}
