/*
 * Asks the fragment for the next page of the second list when scrolling stops at the bottom.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.view.pinterest.OnScrollStateListener;

final class SecondScrollListener implements OnScrollStateListener {
	final HomeFragment homeFragment;
	
	SecondScrollListener(final HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void onScrollStateChanged(final int scrollState) {
		// The guards in loadMoreSecond stop repeated triggers while a load is already running.
		if (scrollState == 0 && homeFragment.secondList.isScrolledToBottom()) {
			homeFragment.loadMoreSecond();
		}
	}
}
