/*
 * Forwards each ViewPager page selection to ApplyActivity.switchTab with the selected index, so
 * the tab state follows swipes as well as taps; scroll progress and scroll-state events are
 * ignored.
 */
package ixlalia.zhangzhuan.activity;

import android.support.v4.view.ViewPager;

final class ApplyPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ApplyActivity activity;
	
	ApplyPageChangeListener(ApplyActivity activity) {
		this.activity = activity;
	}

	public final void onPageSelected(int position) {
		ApplyActivity.switchTab(activity, position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) { }

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
}
