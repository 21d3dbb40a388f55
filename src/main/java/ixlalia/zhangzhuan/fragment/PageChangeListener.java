/*
 * Calls loadCurrentPage whenever the ViewPager selects a page, so each page loads its list the
 * first time it is shown or after a filter change.
 */
package ixlalia.zhangzhuan.fragment;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeFragment homeFragment;
	
	PageChangeListener(final HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) {
		homeFragment.loadCurrentPage();
	}
}
