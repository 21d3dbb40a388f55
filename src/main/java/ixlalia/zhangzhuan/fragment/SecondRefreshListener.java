/*
 * Handles pull-to-refresh on the second page by restarting its list from offset zero in mode 59.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

import ixlalia.zhangzhuan.R;

import mivarel.cjx.component.view.OnRefreshListener;

final class SecondRefreshListener implements OnRefreshListener {
	final HomeFragment homeFragment;
	
	SecondRefreshListener(final HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void onRefresh() {
		// If a reload is already running, the refresh header is just collapsed, so no second
		// request starts.
		if (homeFragment.secondRefreshing) {
			homeFragment.secondScroll.reset();
		} else {
			// A load-more still in flight is marked finished and its spinner hidden before the
			// refresh begins.
			if (homeFragment.secondLoading) {
				homeFragment.secondLoading = false;
				((View) homeFragment.pageViews.get(1)).findViewById(R.id.progress_bar).setVisibility(View.GONE);
			}
			homeFragment.secondRefreshing = true;
			homeFragment.secondOffset = 0;
			homeFragment.loadSecondPage(59);
		}
	}
}
