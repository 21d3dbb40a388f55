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
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	@Override
	public void onPageSelected(int arg0) {
		// Loads the selected page only on its first showing. Pages already loaded are left as they
		// are.
		homeFragment.loadCurrentPage();
	}
}
