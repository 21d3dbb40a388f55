/*
 * Keeps the manager's tab state in step with the pager by forwarding each newly selected page
 * index to switchTab; scroll events are ignored.
 */
package ixlalia.zhangzhuan.activity;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final BiddingManagerActivity activity;

	PageChangeListener(BiddingManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 页卡滚动状态变化时的事件
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 页卡滚动时的事件
	}

	@Override
	public void onPageSelected(int index) {
		BiddingManagerActivity.switchTab(activity, index);
	}
}
