package ixlalia.zhangzhuan.activity;

import android.support.v4.view.ViewPager;

final class ApplyPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ApplyActivity activity;
	
	ApplyPageChangeListener(ApplyActivity activity) {
		this.activity = activity;
	}

	public final void onPageSelected(int arg0) {
		ApplyActivity.switchTab(activity, arg0);
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) { }

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) { }
}
